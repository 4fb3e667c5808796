/*
 * Adapter for a selectable contact list with an alphabetical side index. setData sorts the
 * incoming list in place by pname and keeps it in contacts, which convert and setItemSelected then
 * read by position. convert decides per row whether to show the phone number, a letter header and
 * the divider, while getSections and getPositionForSection map the index strip "#" and A to Z onto
 * list positions.
 */
package app.picker;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.android.dmbz.xiu.app.GlobalApp;
import app.util.StringUtils;
import app.util.TextHelper;
import app.viewholder.ViewHolder;
import com.android.dmbz.xiu.app.viewholder.ViewHolderAdapter;
import com.android.dmbz.xiu.model.entity.ContactInfo;
import com.nordedor.xiu.R;

import java.util.Collections;
import java.util.List;

public class ContactsAdapter extends ViewHolderAdapter<ContactInfo> implements SectionIndexer {

    /**
     * When true, convert hides every letter and "#" header.
     */
    private boolean indexHidden;
    private List<ContactInfo> contacts;
    /**
     * Section labels; index 0 is "#", and indexes 1 to 26 are the letters A to Z.
     */
    private String indexLetters = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    public ContactsAdapter(Context context) {
        super(context, R.layout.contacts_item);

    }

    /**
     * Returns the upper-cased first character of the TextHelper.toPinyin form of the text, or an
     * empty string when the text or that form is empty.
     */
    private String firstLetter(String cul) {
        if (TextUtils.isEmpty(cul)) {
            return "";
        }
        String py = TextHelper.toPinyin(cul);
        if (!TextUtils.isEmpty(py)) {
            return py.substring(0, 1).toUpperCase();
        } else {
            return "";
        }
    }

    private static int compareByPname(ContactInfo infoA, ContactInfo infoB) {
        return infoA.getPname().compareToIgnoreCase(infoB.getPname());
    }

    @Override
    public void setData(List<ContactInfo> data) {
        if (data != null) {
            // Sorts the caller's list in place, ignoring case; a null list is still passed to the
            // superclass but leaves contacts at its earlier value.
            Collections.sort(data,(infoA,infoB)->compareByPname(infoA,infoB));
            this.contacts = data;
        }
        super.setData(data);
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Scans from the requested section back towards section 0 and returns the first row
        // matching the nearest section that has a match; for example, index 3 (C) with no C names
        // falls back to B, then A, then digits, and 0 is returned when nothing matches.
        for (int i = sectionIndex; i >= 0; i--) {
            for (int j = 0; j < getCount(); j++) {
                ContactInfo contactInfo = getItem(j);
                if (i == 0) { // 匹配以0-9（包括0-9）开头的字符
                    for (int k = 0; k <= 9; k++) {
                        if (contactInfo != null && !TextUtils.isEmpty(contactInfo.getName()) && StringUtils.matchesHangulInitials(String.valueOf(contactInfo.getName().charAt(0)), String.valueOf(k))) {
                            return j;
                        }
                    }
                } else {
                    // 匹配"#ABCDEFGHIJKLMNOPQRSTUVWXYZ"中的某个字母开头。
                    if (contactInfo != null && !TextUtils.isEmpty(contactInfo.getName()) && StringUtils.matchesHangulInitials(String.valueOf(contactInfo.getName().charAt(0)), String.valueOf(indexLetters.charAt(i)))) {
                        return j;
                    }
                }
            }
        }
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    @Override
    public Object[] getSections() {
        String[] sections = new String[indexLetters.length()];
        for (int i = 0; i < indexLetters.length(); i++) {
            sections[i] = String.valueOf(indexLetters.charAt(i));
        }
        return sections;
    }

    @Override
    public void convert(ViewHolder vh, final ContactInfo contactInfo, final int position) {

        // the phone number is shown only when a neighbouring contact has the same name
        if (position > 0 && TextUtils.equals(contacts.get(position - 1).getName(), contactInfo.getName())) {
            vh.setVisibility(R.id.tv_phone, TextView.VISIBLE);
            vh.setText2(R.id.tv_phone, contactInfo.getMobilePhone());
        } else if (contacts.size() > position + 1 && TextUtils.equals(contacts.get(position + 1).getName(), contactInfo.getName())) {
            vh.setVisibility(R.id.tv_phone, TextView.VISIBLE);
            vh.setText2(R.id.tv_phone, contactInfo.getMobilePhone());
        } else {
            vh.setVisibility(R.id.tv_phone, TextView.GONE);
        }

        TextView categoryView = vh.findView(R.id.contacts_index);
        // Names that are empty or start with something other than a letter or Chinese character go
        // under a single "#" header, shown only on the first row.
        if (TextUtils.isEmpty(contactInfo.getName()) || !TextHelper.containsLetterOrChinese(contactInfo.getName().substring(0, 1))) {
            if (position == 0 && !indexHidden) {
                categoryView.setVisibility(View.VISIBLE);
                categoryView.setText("#");
            } else {
                categoryView.setVisibility(View.GONE);
            }
        } else {
            String curLetter = firstLetter(contactInfo.getName());
            // A header is shown when the pinyin initial is A to Z and differs from the previous
            // row's initial; for rows with initials A, A, B only rows 0 and 2 get headers.
            if (curLetter.matches("[A-Z]") && !indexHidden) {
                if (position == 0) {
                    categoryView.setVisibility(View.VISIBLE);
                    categoryView.setText(curLetter.toUpperCase());
                } else {
                    if (contacts != null) {
                        // 上一个汉字索引
                        if (contacts.size() > position && !curLetter.equalsIgnoreCase(firstLetter(contacts.get(position - 1).getName()))) {
                            categoryView.setVisibility(View.VISIBLE);
                            categoryView.setText(curLetter.toUpperCase());
                        } else {
                            categoryView.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                categoryView.setVisibility(View.GONE);
            }
        }

        ImageView selectImageView = vh.findView(R.id.select_btn);
        selectImageView.setImageDrawable(GlobalApp.getAppContext().getResources().getDrawable(
                contactInfo.isSelect() ? R.drawable.icon_select_red : R.drawable.photo_unselect));
        vh.setText2(R.id.user_name,contactInfo.getName());
        vh.setTextColor2(R.id.user_name, R.color.white_translate_70);
        // The divider is hidden under the last row only.
        vh.setVisibility(com.nordedor.xiu.R.id.divider, position < getCount() - 1 ? View.VISIBLE : View.GONE);
    }

    public void setIndexHidden(boolean indexHidden) {
        this.indexHidden = indexHidden;
    }

    /**
     * Marks the contact at position and redraws the list; positions at or beyond the list size are
     * ignored, as is a call made before setData.
     */
    public void setItemSelected(boolean selected, int position) {
        if (contacts != null) {
            if (contacts.size() > position) {
                contacts.get(position).setSelect(selected);
                notifyDataSetChanged();
            }
        }
    }
}
