package com.beldavex.live.utils;

import com.beldavex.live.R;
import com.beldavex.live.bean.LiveJson;
import com.beldavex.live.bean.UserBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LiveUtils {
    /** sex "1" is male; anything else shows the female sign. */
    public static int getGenderDrawable(String sex) {
        return "1".equals(sex) ? R.drawable.global_male : R.drawable.global_female;
    }

    /** The badge drawn after a user's name in the chat. */
    public static int getLevelIcon(String level) {
        return R.drawable.star_on;
    }

    /** The background drawn behind a user's level in the chat. */
    public static int getAvatarColor(String level) {
        return R.drawable.shape_live_chat_back;
    }

    /** One profile field as the server takes it: {"key":"value"}. */
    public static String buildJsonPair(String key, String value) {
        JSONObject object = new JSONObject();
        try {
            object.put(key, value);
        } catch (JSONException e) {
            AppLogger.logError("LiveUtils", e);
        }
        return object.toString();
    }

    /** Highest level first; users whose level is not a number count as level 0. */
    public static void sortByLevel(List<UserBean> users) {
        Collections.sort(users, new Comparator<UserBean>() {
            @Override
            public int compare(UserBean a, UserBean b) {
                return StringUtils.toInt(b.getLevel()) - StringUtils.toInt(a.getLevel());
            }
        });
    }

    /** The teacher and lesson of a live card, as the share code reads them. */
    public static UserBean toUserBean(LiveJson live) {
        UserBean user = new UserBean();
        user.setUid(live.uid);
        user.setUser_nicename(live.user_nicename);
        user.setClassId(live.classid);
        user.setTopicId(live.topic_id);
        return user;
    }

    public static UserBean buildShareInfo(LiveJson live) {
        return toUserBean(live);
    }

    /** The text cut to maxLength characters followed by "...", or the text itself when not longer. */
    public static String truncateWithEllipsis(String text, int maxLength) {
        if (text == null || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength) + "...";
    }
}
