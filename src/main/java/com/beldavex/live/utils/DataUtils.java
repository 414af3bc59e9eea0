/*
 * Static helpers for the app. They open this app's system settings page, turn a content, document
 * or file Uri into a filesystem path, and find indexes in a DetailsBean's reses list. They also
 * format dates as "yyyy-MM-dd HH:mm:ss", parse integers and cent amounts, and mask strings with
 * stars. Every Uri path lookup ends in queryDataColumn, which opens and closes its own cursor. The
 * methods share no state, so they can be called in any order.
 */
package com.beldavex.live.utils;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;

import com.beldavex.live.bean.MyBean.DetailsBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class DataUtils {

    //打开应用程序设置
    public static void openAppSettings(Context mContext) {
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context. Any failure to start
        // the settings screen is only printed.
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + mContext.getPackageName()));
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * DocumentsContract exists only from KITKAT (API 19) on, so older releases query "_data" on
     * the Uri directly. The result is null when no path is found.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return getPathFromDocumentUri(context, uri);
        } else {
            return getPathFromUriLegacy(context, uri);
        }
    }

    private static String getPathFromUriLegacy(Context context, Uri uri) {
        return queryDataColumn(context, uri, null, null);
    }

    /**
     * Handles three kinds of Uri: document Uris from the media or downloads providers, plain
     * content Uris, and file Uris. A document from another provider, or any other scheme, leaves
     * path null. The lint suppression relies on the caller reaching this only from KITKAT on.
     */
    @SuppressLint("NewApi")
    private static String getPathFromDocumentUri(Context context, Uri uri) {
        String path = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            final String docId = DocumentsContract.getDocumentId(uri);
            if (isMediaDocument(uri)) {
                // Media document ids have the form type:id, so "image:42" yields "42". That id is
                // then matched against _ID in the external images table.
                final String black = docId.split(":")[1];
                final String selection = MediaStore.Images.Media._ID + "=?";
                final String[] selectionArgs = new String[]{black};
                path = queryDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection, selectionArgs);
            } else if (isDownloadsDocument(uri)) {
                // The document id is parsed as a long. A non-numeric id falls back to querying
                // the document URI itself.
                try {
                    final Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    path = queryDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    path = queryDataColumn(context, uri, null, null);
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // A content Uri that is not a document Uri is queried for _data as it is.
            path = queryDataColumn(context, uri, null, null);
        } else if ("file".equals(uri.getScheme())) {
            path = uri.getPath();
        }
        return path;
    }

    /**
     * Reads "_data" from the first row only. It returns null when the provider gives no cursor, no
     * rows or no such column, or throws. Null selection and selectionArgs mean no filter.
     */
    private static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        final String column = "_data";
        final String[] projection = {column,};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                final int column_index = cursor.getColumnIndexOrThrow(projection[0]);
                return cursor.getString(column_index);
            }
        } catch (Exception e) {
            // fall through and return null
        } finally {
            // Closing in finally releases the cursor both after the return inside try and after a
            // caught exception.
            if(cursor != null)
                cursor.close();
        }

        return null;
    }

    /**
     * The two authorities below are the only document providers whose ids getPathFromDocumentUri
     * maps back to a row. Any other document Uri resolves to null.
     */
    private static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    private static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }


    /**判断集合元素的范围是不是都在某个值之间
     * @param num
     * @return
     */
    public static boolean isWithinRange( List<String> list, int num){
        // Treats the first element as the minimum and the last as the maximum, and never parses
        // the middle ones, so the list must be sorted ascending. For example, ["3","5","9"] with
        // num 6 gives 9-3=6, which is true, and with num 5 gives false. A null or empty list, or
        // non-integer text, gives false.
        try {
            boolean isWithinRange = false;
            if(list == null || list.size() < 1){
                return  isWithinRange;
            }

            String maxStr = list.get(list.size()-1);
            String minStr = list.get(0);

            if(Integer.parseInt(maxStr) - Integer.parseInt(minStr) <= num)
            {
                isWithinRange = true;
            }
            return isWithinRange;
        } catch (Exception e) {
            return false;
        }
    }

    //寻找分辨率下标
    public static int indexOfResid(DetailsBean bean, String resid){
        // Each entry's resid is turned into text with ""+ before comparing, so a field holding 720
        // matches "720". Returns the first match. A null bean, list, entry or resid is caught and
        // gives -1, as does no match.
        try {
            List<DetailsBean.ResesBean> reses=bean.reses;
            for(int i=0;i<reses.size();i++)
                if(resid.equals(""+reses.get(i).resid))return i;
            return -1;
        } catch (Exception e) {
            return -1;
        }
    }

    //寻找资源类型下标
    public static int indexOfType(DetailsBean bean, String type){
        // Same search as indexOfResid, but on each entry's type field.
        try {
            List<DetailsBean.ResesBean> reses=bean.reses;
            for(int i=0;i<reses.size();i++)
                if(type.equals(""+reses.get(i).type))return i;
            return -1;
        } catch (Exception e) {
            return -1;
        }
    }

    public static String formatDate(Date date){
        if(date == null){
            return null;
        }
        // SimpleDateFormat keeps mutable state, so a new one is built per call and none is shared
        // between threads. Uses the device's default zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }

    public static String formatTimeMillis(long value){

        // value is epoch milliseconds and the zone is fixed at GMT+08. For example, 0 formats as
        // "1970-01-01 08:00:00" whatever the device zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date time = new Date(value);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));

        String strTime = sdf.format(time);
        System.out.print("Format To times:"+strTime);
        return strTime;
    }

    public static String formatDateGmt8(Date date){
        if(date == null){
            return null;
        }
        // Same fixed GMT+08 output as formatTimeMillis, but takes a Date and returns null for
        // null.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));

        return sdf.format(date);
    }

    public static String formatDateLocal(Date date){
        if(date == null){
            return null;
        }
        // Same result as formatDate: device default zone, null for null.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        return sdf.format(date);
    }

    public static int parseIntOrZero(String value){
        // parseInt rejects surrounding spaces and values outside int range, e.g. "3000000000", so
        // those give 0 like null or empty text.
        if(TextUtils.isEmpty(value)){
            return 0;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int parseAmountCents(String value){
        if(TextUtils.isEmpty(value)){
            return 0;
        }
        try {
            // Scales to hundredths and rounds to nearest, e.g. "3.456" gives 345.6, then 346.
            // Rounding matters because binary doubles are inexact: "0.29" times 100 is
            // 28.999999999999996, which rounds to 29.
            return (int)(Math.round(Double.parseDouble(value) * 100f));
         } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String maskFrom(int from, String value){
        // Keeps the first from characters and replaces the rest with " **** ****", leading space
        // included. For example, from 4 on "1234567890123456" gives "1234 **** ****". Values not
        // longer than from come back unchanged.
        final  int end = value.length();
        if(value.length()>from){
            StringBuilder sb = new StringBuilder(value);
            sb.replace(from, end, " **** ****");
            return sb.toString();
        }else{
            return value;
        }
    }

    public static String maskTailStars(int end, String value){
        // Keeps the first end characters and replaces the remainder with exactly five stars
        // whatever its length. For example, end 3 on "abcdefgh" gives "abc*****".
        final  int from = value.length();
        if(value.length()>end){
            StringBuilder sb = new StringBuilder(value);
            sb.replace(end, from, "*****");
            return sb.toString();
        }else{
            return value;
        }
    }

    public static String maskMiddle(int from, int rear, String value){
        // Keeps the first from and last rear characters with " **** ****" between them. For
        // example, from 4, rear 4 on "1234567890123456" gives "1234 **** ****3456". When rear or
        // fewer characters follow position from, the whole tail is replaced, as in maskFrom.
        final  int format = value.length();
        if(value.length()>from){
            if(value.length()-from>rear){
                final  int end = format - rear;
                StringBuilder sb = new StringBuilder(value);
                sb.replace(from, end, " **** ****");
                return sb.toString();
            }else{
                StringBuilder sb = new StringBuilder(value);
                sb.replace(from, format, " **** ****");
                return sb.toString();
            }
        }else{
            return value;
        }
    }

    public static int findResIndex(DetailsBean bean, String resid) {
        // Forwards to indexOfResid, so the same -1 cases apply.
        return indexOfResid(bean, resid);
    }
}
