/*
 * Supplies email suggestions to an auto-complete field. The user's typed text is joined with
 * entries from a fixed list. Filtering builds a new list off the UI thread, and publishResults
 * swaps it into matchedEmails, the only list that getCount, getItem and getView read. No
 * suggestions show until the filter has run.
 */
package com.ralbemex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.ralbemex.common.ViewFinder;
import com.ralbemex.fwdkjsq.R;

import java.util.ArrayList;
import java.util.List;

public class EmailAutoCompleteAdapter extends BaseAdapter implements Filterable {

    /**
     * The candidate entries appended to the typed text. The caller's list is kept as given, not
     * copied.
     */
    private List<String> allEmails = new ArrayList<String>();
    private EmailFilter emailFilter;
    private List<String> matchedEmails = new ArrayList<String>();
    Context context;
    TextView emailView;

    public EmailAutoCompleteAdapter(Context context, List<String> emails) {
        this.context = context;
        allEmails = emails;
    }

    @Override
    public int getCount() {
        return matchedEmails.size();
    }

    @Override
    public Object getItem(int position) {
        return matchedEmails.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.textview_email_autocomplete_item, parent, false);
        }
        String email = matchedEmails.get(position);
        emailView = (TextView) ViewFinder.findViewCached(convertView, R.id.email_txt);
        emailView.setText(email);
        return convertView;
    }

    @Override
    public Filter getFilter() {
        // The filter is created lazily once and reused by every later getFilter call.
        if (emailFilter == null) {
            emailFilter = new EmailFilter();
        }
        return emailFilter;
    }

    class EmailFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            // An empty or null constraint returns the current matches unchanged, so clearing the
            // input keeps the last suggestions.
            if (matchedEmails == null) {
                matchedEmails = new ArrayList<String>();
            }
            if (constraint != null && constraint.length() != 0) {
                // 在过滤线程里另建列表，界面线程读的列表只在 publishResults 里换上
                List<String> matched = new ArrayList<String>();
                String inputStr = constraint.toString();
                // An "@" at index 0 yields results with null values. publishResults turns that
                // into an empty list.
                int index = inputStr.indexOf("@");

                if (index != 0) {
                    for (int i = 0; i < allEmails.size(); i++) {
                        if (index > 0) {
                            String suffix = inputStr.substring(index);

                            if (allEmails.get(i).indexOf(suffix) >= 0) {
                                matched
										.add(inputStr.substring(0, index)
												+ allEmails.get(i));
                            }
                        } else {
                            matched.add(inputStr + allEmails.get(i));
                        }
                    }
                    results.values = matched;
                    results.count = matched.size();
                }
            } else {
                results.values = matchedEmails;
                results.count = matchedEmails.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            matchedEmails = results.values == null ? new ArrayList<String>() : (List<String>) results.values;
            // An empty match list invalidates the data set, so the dropdown is told the data is
            // gone rather than just changed.
            if (matchedEmails.size() > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
