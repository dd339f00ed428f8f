/*
 * Backs an expandable side menu built from a list of MainActivity.GroupItem, where each group has
 * a title, an image URL and child items with their own titles. Group headers reuse views through a
 * GroupHolder stored in the view's tag, while child rows look their views up on each call.
 * setIndexSpace picks one group boundary where a blank space replaces the divider. Each header's
 * arrow follows the group's expanded state and is shown only for groups that have children.
 */
package wellelor.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellelor.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

import wellelor.ui.activities.MainActivity;

public class MenuAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private List<MainActivity.GroupItem> items;
    private LayoutInflater inflater;
    private List<MainActivity.GroupItem> expandableMenu;
    /**
     * Defaults to 0, so no group matches indexSpace - 1 (which is -1) until setIndexSpace is
     * called.
     */
    private int indexSpace;
    /**
     * Overwritten by every getGroupView call, so it always refers to the header bound most
     * recently; getGroupIndicator reads it.
     */
    private GroupHolder holder;
    private ChildHolder childHolder;

    public MenuAdapter(Context context, List<MainActivity.GroupItem> expandableMenu) {
        this.mContext = context;
        // Kept by reference; group and child counts are read from it on each call.
        this.expandableMenu = expandableMenu;
    }

    public Object getChild(int groupPosition, int childPosititon) {
        return this.expandableMenu.get(groupPosition);
    }

    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public void setIndexSpace(int indexSpace) {
        this.indexSpace = indexSpace;
    }

    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A recycled row is used as is; a new one is inflated only when the list has none to
        // offer.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_group_child, parent, false);
        }

        TextView txtListChild = convertView.findViewById(R.id.lblListItem);
        View childDevider = convertView.findViewById(R.id.childDevider);
        // The child's title is read from the group's own items list at childPosition.
        txtListChild.setText(expandableMenu.get(groupPosition).items.get(childPosition).title);

        // Only the last child of a group shows its divider, separating the expanded group from the
        // next header.
        if (isLastChild)
            childDevider.setVisibility(View.VISIBLE);
        else
            childDevider.setVisibility(View.GONE);
        return convertView;
    }

    public int getChildrenCount(int groupPosition) {
        // A group whose items list is empty has no children, and its header shows no arrow.
        return this.expandableMenu.get(groupPosition).items.size();
    }

    public Object getGroup(int groupPosition) {
        return this.expandableMenu.get(groupPosition);
    }

    public int getGroupCount() {
        return this.expandableMenu.size();
        }

    public long getGroupId(int groupPosition) {
        // Positions serve as ids, which is consistent with hasStableIds returning false.
        return groupPosition;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        MainActivity.GroupItem item = (MainActivity.GroupItem) getGroup(groupPosition);

        // The holder is stored in the tag so a recycled header can skip the view lookups.
        if (convertView == null) {
            holder = new GroupHolder();
            LayoutInflater infalInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_group_header, parent, false);
            holder.title = convertView.findViewById(R.id.lblListHeader);
            holder.menuImage = convertView.findViewById(R.id.sideBarImage);
            holder.arrowImage = convertView.findViewById(R.id.arrowImage);
            holder.devider = convertView.findViewById(R.id.devider);
            holder.space = convertView.findViewById(R.id.space);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        holder.title.setText(item.title);
        // the group just before indexSpace gets a space instead of a divider
        if (groupPosition == indexSpace - 1) {
            // With indexSpace 3, group 2 gets the space and no divider, and every other group gets
            // no space.
            holder.devider.setVisibility(View.GONE);
            holder.space.setVisibility(View.VISIBLE);
        }
        else {
            // The final group has no divider; if it is also the indexSpace - 1 group, the branch
            // above already handled it.
            if (groupPosition == getGroupCount() - 1)
                holder.devider.setVisibility(View.GONE);
            else
                holder.devider.setVisibility(View.VISIBLE);
            holder.space.setVisibility(View.GONE);
        }
        // A recycled header may carry the arrow of an expanded or collapsed group, so the drawable
        // is set on every bind.
        if (isExpanded)
            holder.arrowImage.setBackground(mContext.getResources().getDrawable(R.drawable.arrow_down));
        else
            holder.arrowImage.setBackground(mContext.getResources().getDrawable(R.drawable.arrow_left));

        if (item.items.size() > 0)
            holder.arrowImage.setVisibility(View.VISIBLE);
        else
            holder.arrowImage.setVisibility(View.GONE);


        // An image is loaded only for a non-empty URL; without one, a recycled header drops the
        // image (and any pending load) of the group it showed before.
        if (item.imageUrl != null && !item.imageUrl.isEmpty())
            Picasso.with(mContext).load(item.imageUrl).into(holder.menuImage, new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError() {

                }
            });
        else {
            Picasso.with(mContext).cancelRequest(holder.menuImage);
            holder.menuImage.setImageDrawable(null);
        }

        return convertView;
    }

    /**
     * Returns the arrow of the header bound most recently by getGroupView, not of any particular
     * group.
     */
    public ImageView getGroupIndicator() {
        return holder.arrowImage;
    }

    public boolean hasStableIds() {
        return false;
    }

    /**
     * Every child row can be selected, so the list reports child clicks for all of them.
     */
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches a header's views between binds through the view tag.
     */
    private static class GroupHolder {
        TextView title;
        ImageView menuImage, arrowImage;
        View devider, space;
    }

    private static class ChildHolder {
        TextView title;
        View childDevider;
    }
}
