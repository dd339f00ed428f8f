/*
 * Backs an ExpandableListView of bill detail groups, where each group shows its name with an up or
 * down arrow and, when expanded, a column header row followed by the group's items. Child position
 * 0 is that header, filled from the group's first three column labels; child n for n of 1 or more
 * is item n - 1, which is why getChildrenCount adds one and getChild subtracts one. getChildType
 * splits the two kinds, getChildTypeCount reports both, and getChildView stripes rows white and
 * gray by child position.
 */
package wellelor.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellelor.R;

import java.util.List;

import wellelor.service.retrofit.pojos.response.pelephoneSite.BillDetailsGroup;
import wellelor.service.retrofit.pojos.response.pelephoneSite.BillDetailsItems;

public class BillDetailsAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Held by reference; the group count and all child lookups read this list directly.
     */
    private List<BillDetailsGroup> expandableListTitle;

    public BillDetailsAdapter(Context context, List<BillDetailsGroup> data) {
        this.context = context;
        this.expandableListTitle = data;
    }

    @Override
    public Object getChild(int listPosition, int expandedListPosition) {
        // Shifted by one past the header row: expandedListPosition 3 returns item 2, and position
        // 0 would ask for index -1.
        return this.expandableListTitle.get(listPosition).getItems().get(expandedListPosition - 1);
    }

    @Override
    public long getChildId(int listPosition, int expandedListPosition) {
        return expandedListPosition;
    }

    @Override
    public int getChildTypeCount() {
        return 2;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        if (childPosition == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public View getChildView(int listPosition, int expandedListPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The header row has no item, so getChild is not called for position 0 and the value stays
        // null; only the item branch reads it.
        final BillDetailsItems expandedListText = expandedListPosition != 0 ? (BillDetailsItems) getChild(listPosition, expandedListPosition) : null;
        View view = convertView;
        // A new view is inflated on every call in both branches, so convertView is returned only
        // when the context is null.
        switch (getChildType(listPosition, expandedListPosition)) {
            case 0:
                if (this.context != null) {
                    LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    view = layoutInflater.inflate(R.layout.my_bill_first_details_list_item, null);
                    TextView firstTypeTv = view.findViewById(R.id.firstTypeTv);
                    TextView firstTaxTv = view.findViewById(R.id.firstTaxTv);
                    TextView firstNoTaxTv = view.findViewById(R.id.firstNoTaxTv);
                    // Expects at least three column labels, read by index 0, 1 and 2 into the
                    // type, tax and no-tax columns.
                    firstTypeTv.setText(expandableListTitle.get(listPosition).getColumnsLabels().get(0));
                    firstTaxTv.setText(expandableListTitle.get(listPosition).getColumnsLabels().get(1));
                    firstNoTaxTv.setText(expandableListTitle.get(listPosition).getColumnsLabels().get(2));

                }

                break;
            case 1:
                if (this.context != null) {
                    LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    view = layoutInflater.inflate(R.layout.my_bill_details_list_item, null);
                    TextView typeTv = view.findViewById(R.id.typeTv);
                    TextView taxTv = view.findViewById(R.id.taxTv);
                    TextView noTaxTv = view.findViewById(R.id.noTaxTv);
                    taxTv.setText(expandedListText.getTax());
                    noTaxTv.setText(expandedListText.getNoTax());
                    typeTv.setText(expandedListText.getName());

                }

                break;
        }
        // The stripe goes on the view with id root, which the inflated view must contain.
        LinearLayout root = view.findViewById(R.id.root);
        // Header position 0 is white, the first item at 1 gray, the second at 2 white, and so on.
        if (expandedListPosition % 2 == 0) {
            if (this.context != null) {
                root.setBackgroundColor(this.context.getResources().getColor(R.color.white));
            }
        } else {
            if (this.context != null) {
                root.setBackgroundColor(this.context.getResources().getColor(R.color.billItemGrayColor));
            }
        }
        return view;
    }

    @Override
    public int getChildrenCount(int listPosition) {
        // A group with 4 items reports 5 children: one header plus the items.
        return this.expandableListTitle.get(listPosition).getItems().size() + 1;
    }

    @Override
    public Object getGroup(int listPosition) {
        return this.expandableListTitle.get(listPosition);
    }

    @Override
    public int getGroupCount() {
        return this.expandableListTitle.size();
    }

    @Override
    public long getGroupId(int listPosition) {
        return listPosition;
    }

    @Override
    public View getGroupView(int listPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String listTitle = ((BillDetailsGroup) getGroup(listPosition)).getName();
        View view = convertView;
        ImageView indicator = null;
        // Group rows, unlike child rows, reuse convertView and inflate only when none is given and
        // a context exists.
        if (view == null) {
            if (this.context != null) {
                LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = layoutInflater.inflate(R.layout.my_bill_details_group_item, null);
            }
        }
        TextView listTitleTextView = null;
        if (view != null) {
            listTitleTextView = view.findViewById(R.id.groupNameTv);
            indicator = view.findViewById(R.id.groupIndicator);
        }
        // The arrow is set on every bind because a reused view may still carry the other state's
        // arrow.
        if (isExpanded) {
            if (indicator != null) {
                indicator.setBackground(this.context.getResources().getDrawable(R.drawable.ic_arrow_up_grey));
            }
        } else {
            if (indicator != null) {
                indicator.setBackground(this.context.getResources().getDrawable(R.drawable.ic_arrow_down_grey));
            }
        }
        if (listTitleTextView != null) {
            listTitleTextView.setText(listTitle);
        }
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int listPosition, int expandedListPosition) {
        return true;
    }

}
