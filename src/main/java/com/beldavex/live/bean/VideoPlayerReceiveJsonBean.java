/*
 * Response envelope holding a return code and message as strings plus a list of MsgBean entries,
 * each describing one message by type, resource ids, paging and display fields. Everything is a
 * getter and setter around text values, and MsgBean's toString lists all thirteen of its fields.
 */
package com.beldavex.live.bean;

import java.io.Serializable;
import java.util.List;

public class VideoPlayerReceiveJsonBean implements Serializable {

    /**
     * retcode is a string, so a success check compares text rather than numbers; msg stays null
     * when the key is absent.
     */
    private String retcode;
    private String retmsg;
    private List<MsgBean> msg;

    public String getRetcode() {
        return retcode;
    }

    public void setRetcode(String retcode) {
        this.retcode = retcode;
    }

    public String getRetmsg() {
        return retmsg;
    }

    public void setRetmsg(String retmsg) {
        this.retmsg = retmsg;
    }

    public List<MsgBean> getMsg() {
        return msg;
    }

    public void setMsg(List<MsgBean> msg) {
        this.msg = msg;
    }

    public static class MsgBean {
        /**
         * DataType	[number]
         * 数据类型
         * 1 图片
         * UrlId	[string]
         * 图片 请求的Url
         * action	[string]
         * 动作
         * ResId	[string]
         * 资源ID
         * Action	[string]
         * next来返回数据，first返回当前页面数据
         * CardSelect	[string]
         * 排序
         * IsHide	[string]
         * 显示老师批注还是隐藏老师批注
         * HybirdData	[string]
         * web高亮标记和滚动
         * ct	[string]
         * 老师批注图片
         * ExercisesCount	[number]
         * 空格答案个数
         * Pager	[number]
         * 页码
         */

        private String DataType;
        private String UrlId;
        /**
         * action and Action are two distinct fields: a mapper matching by field name fills each
         * from its own key. getAction and setAction touch only the capitalised Action, so the
         * lowercase value can be reached only through this public field.
         */
        public String action;
        /**
         * msgtype and _method_ do not appear in the key list above; they are carried and printed
         * like the rest.
         */
        private String msgtype;
        private String ResId;
        private String Action;
        private String CardSelect;
        private String IsHide;
        private String HybirdData;
        private String ct;
        /**
         * ExercisesCount and Pager are listed above as numbers but stored as String, so a reader
         * that turns numbers into text keeps 2 as "2", and callers must parse before doing
         * arithmetic.
         */
        private String ExercisesCount;
        private String Pager;
        private String _method_;

        public String getDataType() {
            return DataType;
        }

        public void setDataType(String dataType) {
            DataType = dataType;
        }

        public String getUrlId() {
            return UrlId;
        }

        public void setUrlId(String urlId) {
            UrlId = urlId;
        }

        public String getMsgtype() {
            return msgtype;
        }

        public void setMsgtype(String msgtype) {
            this.msgtype = msgtype;
        }

        public String getResId() {
            return ResId;
        }

        public void setResId(String resId) {
            ResId = resId;
        }

        /**
         * Returns the capitalised Action field, not the public action field.
         */
        public String getAction() {
            return Action;
        }

        public void setAction(String action) {
            Action = action;
        }

        public String getCardSelect() {
            return CardSelect;
        }

        public void setCardSelect(String cardSelect) {
            CardSelect = cardSelect;
        }

        public String getIsHide() {
            return IsHide;
        }

        public void setIsHide(String isHide) {
            IsHide = isHide;
        }

        public String getHybirdData() {
            return HybirdData;
        }

        public void setHybirdData(String hybirdData) {
            HybirdData = hybirdData;
        }

        public String getCt() {
            return ct;
        }

        public void setCt(String ct) {
            this.ct = ct;
        }

        public String getExercisesCount() {
            return ExercisesCount;
        }

        public void setExercisesCount(String exercisesCount) {
            ExercisesCount = exercisesCount;
        }

        public String getPager() {
            return Pager;
        }

        public void setPager(String pager) {
            Pager = pager;
        }

        public String get_method_() {
            return _method_;
        }

        public void set_method_(String _method_) {
            this._method_ = _method_;
        }

        /**
         * Quotes every value, both action spellings included, so a null field prints as 'null' and
         * cannot be told apart from the text "null".
         */
        @Override
        public String toString() {
            return "MsgBean{" +
                    "DataType='" + DataType + '\'' +
                    ", UrlId='" + UrlId + '\'' +
                    ", action='" + action + '\'' +
                    ", msgtype='" + msgtype + '\'' +
                    ", ResId='" + ResId + '\'' +
                    ", Action='" + Action + '\'' +
                    ", CardSelect='" + CardSelect + '\'' +
                    ", IsHide='" + IsHide + '\'' +
                    ", HybirdData='" + HybirdData + '\'' +
                    ", ct='" + ct + '\'' +
                    ", ExercisesCount='" + ExercisesCount + '\'' +
                    ", Pager='" + Pager + '\'' +
                    ", _method_='" + _method_ + '\'' +
                    '}';
        }
    }
}
