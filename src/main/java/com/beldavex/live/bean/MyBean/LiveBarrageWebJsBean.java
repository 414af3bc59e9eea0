/*
 * Carries one message of the live-room web/script exchange as public fields with no methods, so a
 * parser writes them directly. jsdata nests a second object with position, size and scroll values.
 */
package com.beldavex.live.bean.MyBean;

public class LiveBarrageWebJsBean {

    //    直播间web <==> js交互协议


    public interface opAction {
        String page_scroll = "page_scroll";//page_scroll 标识2边的滚动条滚动距离
        String web_scroll = "web_scroll";//web_scroll 标识2边的滚动条滚动距离
        String reading_sent = "reading_sent";//reading_sent 标识页面文本内容改变
        String img_url = "show_image";//show_image 标识图片变化
    }

    public double top;
    public int value;
    public String op;
    public String index;
    public String imageurl;

    /**
     * Null unless the message has a nested object; scrollTop and scrollLeft read 0 when never set.
     */
    public JsdataBean jsdata;

    public static class JsdataBean {
        public String y;//左右最大化，打开区域
        public String x;//左右最大化，打开区域
        public String width;//左右最大化，打开区域
        public String height;//左右最大化，打开区域
        public String id;//左右最大化，打开区域
        public String type;//左右最大化，打开区域
        public int scrollTop;
        public int scrollLeft;
    }

}
