/*
 * Server reply whose data payload is a list of word strings.
 */
package com.android.dmbz.xiu.model.resp;

import java.util.List;

public class SearchWordsResp extends BaseResp<List<String>> {
}
