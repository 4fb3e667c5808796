/*
 * Stores recent search terms in PrefsStore under "search_record" as one string joined by "/".
 * loadRecords splits that string back into trimmed terms. addRecord rebuilds it with the new term
 * first, earlier copies of it removed, and at most maxSize older terms after it.
 */
package app.ui;

import android.text.TextUtils;
import android.widget.LinearLayout;

import com.android.ring.entity.HotWord;

import java.util.ArrayList;
import java.util.List;

import app.util.PrefsStore;

import text.StringUtils;

/**
 * 搜索历史
 */
public class SearchHistory {

    private int maxSize = 9;//最大历史记哦

    private LinearLayout historyLayout = null;
    private ArrayList<HotWord> hotWords = new ArrayList<>();

    /**
     * 搜索记录 ,通过"/"分隔
     */
    public List<String> loadRecords() {
        String searchRecord = PrefsStore.getInstance().getString("search_record");
        // Returns null rather than an empty list when nothing is stored or the stored text is the
        // literal "null".
        if (!StringUtils.isEmpty(searchRecord) && !searchRecord.equals("null")) {
            List<String> recordList = new ArrayList<String>();
            String[] records = searchRecord.split("/");
            for (int i = 0; i < records.length; i++) {
                recordList.add(records[i].trim());
            }
            return recordList;
        }
        return null;
    }

    /**
     * 保存历史记录
     */
    public void saveRecord(String content) {
        addRecord(content);
    }


    public void addRecord(String record) {

        if (TextUtils.isEmpty(record)) {
            return;
        }
        List<String> records = loadRecords();
        StringBuffer sb = new StringBuffer();
        sb.append(record);
        if (records != null && records.size() > 0) {
            // A term already at the front leaves the stored string untouched.
            if (records.get(0).equals(record)) {
                return;
            }
            for (int i = records.size() - 1; i >= 0; i--) {
                if (records.get(i).equals(record)) {
                    records.remove(i);
                }
            }
            // Caps older terms at maxSize, so the stored list holds up to ten. For example, stored
            // "a/b/c" plus "b" removes the old "b" and stores "b/a/c".
            if (records.size() > maxSize) {
                for (int i = 0; i < maxSize; i++) {
                    sb.append("/");
                    sb.append(records.get(i).trim());
                }
            } else {
                for (int i = 0; i < records.size(); i++) {
                    sb.append("/");
                    sb.append(records.get(i).trim());
                }
            }

        }
        String key = "search_record";
        PrefsStore.getInstance().putString(key, sb.toString());
    }

}
