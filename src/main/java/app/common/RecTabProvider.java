/*
 * Builds the list of recommendation tabs from a fixed string. Entries are separated by commas, and
 * each entry has three pipe-separated fields: a number, a label and another number.
 */
package app.common;

import com.android.dmbz.xiu.model.entity.RecTab;

import java.util.ArrayList;
import java.util.List;

import app.util.LogUtils;

public class RecTabProvider {
    public static final String LOG_TAG = "RecTabProvider";

    /**
     * Skips any piece without a pipe or without exactly three fields. For example, "8|x|1" becomes
     * RecTab(8, "x", 1).
     */
    private void parseTab(List<RecTab> tabList, String piece) {
        if (piece.contains("|")) {
            String[] pieceArray = piece.split("\\|");
            if (pieceArray.length == 3) {
                RecTab tab = new RecTab(Integer.valueOf(pieceArray[0]), pieceArray[1],
                        Integer.valueOf(pieceArray[2]));
                tabList.add(tab);
            }
        }
    }

    public List<RecTab> getRecTabs() {
        List<RecTab> tabList = new ArrayList<>();

        // A non-numeric field throws out of parseTab and ends the whole loop here, returning the
        // tabs parsed so far.
        try {
            String tabInfo = "7|最热|1,615|抖音|1,8|最新|1,28|分类|2";
            String[] tabArray = tabInfo.split(",");
            for (String tabPieceInfo : tabArray) {
                parseTab(tabList, tabPieceInfo);
            }
        } catch (Exception e) {
            LogUtils.logException("devtag", LOG_TAG + " -> getRecTabList", e);
        }
        return tabList;
    }
}
