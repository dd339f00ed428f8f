/*
 * Builds the home screen as a stack of sections inserted into one vertical layout, using responses
 * the hosting MainActivity already holds. onCreateView copies the account, banners, menu and
 * messages responses into fields, then addViews walks the banners response's sort list and
 * inflates a section for each known key. Each section goes in at a running index, so the screen
 * follows the server's order. Each section's init method fills its views, wires clicks that log a
 * Firebase Analytics event and ask the activity to open a screen by link type, and posts progress
 * bar animations. The uses and roaming sections toggle between amounts and percentages, and the
 * roaming list collapses and expands through the static expand and collapse helpers.
 */
package wellelor.ui.fragments;

import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.wellelor.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import wellelor.VerticalSpaceItemDecoration;
import wellelor.global.MyPelephoneGlobal;
import wellelor.service.retrofit.pojos.response.pelephoneSite.PackagesInfo;
import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephoneSiteResponseBanners;
import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephoneSiteResponseMessages;
import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephoneSiteResponseOpenApplicationData;
import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelpehoneSiteMenus;
import wellelor.ui.activities.MainActivity;
import wellelor.ui.adapters.BannersViewPagerAdapter;
import wellelor.ui.adapters.ImportantActionsGridViewAdapter;
import wellelor.ui.adapters.RoamingTravelHistoryAdapter;
import wellelor.ui.adapters.RoaminglPackageInfoAdapter;
import wellelor.utils.CustomTypefaceSpan;

/**
 * this class is for the main fragment view (home page)<br>
 * the fragment view is built dynamically from the services responses
 */

public class MainFragment extends BaseLoginFragment implements BannersViewPagerAdapter.BannerItemClickListener, ImportantActionsGridViewAdapter.OnImportantActionIteClickListener {
    // tag for findingthe mainFragment view
    public static final String MAIN_FRAGMENT_TAG = "MAIN_FRAGMENT";
    /**
     * Page indicator dots, one per banner, in the same order as the banner list; selectDot indexes
     * into this list by banner position.
     */
    private List<ImageView> mDots;

    // service response for user data response
    private RFPelephoneSiteResponseOpenApplicationData responseOpenApplicationData;

    // service response for all the banners data
    private RFPelephoneSiteResponseBanners bannersResponse;

    // service response for user's messages
    private RFPelephoneSiteResponseMessages messages;

    // flag if we need to show the bill button
    private boolean mNeedToShowBillBtn;
    /**
     * Menu response copied from the activity in onCreateView or replaced through setMenuResponse;
     * the section builders below read only the account, banners and messages responses.
     */
    private RFPelpehoneSiteMenus menuResponse;
    // home page root linear layout
    private LinearLayout rootLinearLayout;

    // home page main scroll view
    private ScrollView mainScrollView;
    /**
     * Root view inflated in onCreateView; addMessageView and addViews use it as the parent for
     * layout params, and initMyCurrentUses searches it for the uses switch.
     */
    private View mView;

    // view for the user's messages
    private View  homeSelfMessage;
    private boolean  mNeedToScrollUp;

    // boolean the if we are displaying the message or not
    private boolean mIsMessageVisible = false;
    /**
     * Fragments need a public no-argument constructor so the framework can re-create them; all
     * state comes from the activity in onCreateView instead.
     */
    public MainFragment() {}


    /**
     * the method creates the fragment view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching to the container, because the framework attaches the returned
        // view itself.
        mView = inflater.inflate(R.layout.main_fragment, container, false);
        ((MainActivity)getActivity()).hideSoftKeyboard(getActivity());
        // get all the fragment needed view elements
        mainScrollView = mView.findViewById(R.id.mainScrollView);
        rootLinearLayout = mView.findViewById(R.id.rootLinearLayout);

        // Re-created on each view creation, so dots from an earlier view are not kept when addDots
        // adds new ones.
        mDots = new ArrayList<>();
        // Each response comes from the hosting activity, so the cast requires the host to be
        // MainActivity.
        responseOpenApplicationData = ((MainActivity)getActivity()).getResponseOpenApplicationData();
        //get the response from the main activity
        menuResponse = ((MainActivity)getActivity()).getMenuResponse();
        // The banners response drives both the order of the sections and the banner, link and
        // action sections themselves.
        bannersResponse = ((MainActivity)getActivity()).getBannersResponse();
        messages = ((MainActivity)getActivity()).getMessagesResponse();

        // set flag if the user payer packes and the layout need to show the button
        if(responseOpenApplicationData != null && responseOpenApplicationData.getLocalPackages().getMyBillLink() != null)
            mNeedToShowBillBtn = true;
        else
            mNeedToShowBillBtn = false;
        // Runs only after every response field is set, since each section reads them while being
        // built.
        addViews();




        // Returned with all sections already inserted into the root linear layout.
        return mView;
    }

    /**
     * Stores the flag only; it is not reset here.
     */
    public void setmNeedToScrollUp(boolean mNeedToScrollUp) {
        this.mNeedToScrollUp = mNeedToScrollUp;
    }

    // add a dot for each banner
    public void addDots(final ViewPager viewPager, View bannersView) {
        // The dots container lives inside the inflated banners section, not in the fragment root.
        LinearLayout dotsLinearLayout = bannersView.findViewById(R.id.dots);
        // Adds one dot per banner with the empty indicator drawable; the dot count matches the
        // banner list size, which selectDot relies on.
        for (int i = 0; i < bannersResponse.getBannerList().size(); i++) {
            ImageView dot = new ImageView(getActivity());
            dot.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.pager_clean));
            dotsLinearLayout.addView(dot, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            mDots.add(dot);
        }
        // Marks the first dot as current, matching the pager's starting page.
        selectDot(0);
            // Only page selection matters for the indicator, so the scroll callbacks are left
            // empty.
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }
                @Override
                public void onPageSelected(int position) {
                    // Refills every dot so that exactly the one at the selected position shows the
                    // full drawable.
                    selectDot(position);

                }

        });
    }

    // method for updating the massage to the massage view
    public void updateMessagesText() {
        // Reads the latest messages response from the activity rather than the field, so a refresh
        // in the activity shows up here; homeSelfMessage must already exist, which addMessageView
        // ensures before calling this.
        messages = ((MainActivity)getActivity()).getMessagesResponse();
        ((TextView) homeSelfMessage.findViewById(R.id.messageTitle)).setText(messages.getWelcome()+", "+responseOpenApplicationData.getFullName());
        ((TextView) homeSelfMessage.findViewById(R.id.messageText)).setText(messages.getUnreadMessagesAlert());
        ((TextView) homeSelfMessage.findViewById(R.id.clickHereText)).setText(messages.getLinkToMessages());
    }

    /**
     * Replaces the stored messages response; the message view is not rebuilt by this setter.
     */
    public void setMessages(RFPelephoneSiteResponseMessages messages) {
        this.messages = messages;
    }

    /**
     * Adds the unread messages card at the very top of the page and fills its texts; it does
     * nothing when there is no response or the unread count is zero.
     */
    public void addMessageView() {
        // Used only as the parent for layout params when inflating; the card is attached to the
        // root linear layout instead.
        ViewGroup viewGroup = (ViewGroup) mView;

        if(messages!=null && messages.getUnreadMessagesCount()>0) {
            // Inflated without attaching so it can be inserted at a chosen index.
            homeSelfMessage = getLayoutInflater().inflate(R.layout.home_self_messages, viewGroup, false);
            // Index 0 puts the card above every other section, which is why addViews starts its
            // insert index at 1 when this runs.
            rootLinearLayout.addView(homeSelfMessage, 0);
            // Tracks whether the card is on screen; callers can read or reset it through the
            // accessors below.
            mIsMessageVisible = true;
            // Fills the card after insertion; this needs responseOpenApplicationData for the full
            // name in the title.
            updateMessagesText();
            // Tapping anywhere on the card asks the activity to show the messages screen.
            homeSelfMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ( (MainActivity)getActivity()).showMessagesFragment();
                }
            });
        }
    }

    /**
     *build dynamically all the fragmetn by inflate layaout for the each part and add it to the rootlayout<br>
     *
     */
    private void addViews() {

        // Holds the inflated roaming section, if any, for the packages case; it stays null when
        // the abroad summary list is empty.
        View roamingView = null;
        // Parent used only for layout params of the inflated sections.
        ViewGroup viewGroup = (ViewGroup) mView;
        // count is the insert index for the next section, so sections land in sort order after the
        // message card; isFuture is 1 when the future packages layout was chosen, which gets only
        // its title filled.
        int count = 0,isFuture=0;
        // Uses the same unread condition as addMessageView, so count is bumped exactly when the
        // card was inserted at index 0.
        if(messages!=null && messages.getUnreadMessagesCount()>0) {
            // add messages if needed
            addMessageView();
            // With the card present the first section goes at index 1; for example sort
            // ["bannerList", "packages"] with unread messages gives card 0, banners 1, then the
            // uses sections from 2.
            count ++;
        }
        // The sort list from the response decides which sections appear and in what order; unknown
        // keys fall through the switch and add nothing.
        if(bannersResponse!=null && bannersResponse.getBannersSort() != null) {
            // Each key is handled in the order received, and count grows only when a view was
            // actually inserted.
            for(int i=0;i<bannersResponse.getBannersSort().size();i++) {
                // Switch on a String compares with equals, so the keys must match exactly, case
                // included.
                switch (bannersResponse.getBannersSort().get(i)) {
                    // Banners section, shown only when at least one banner exists.
                    case "bannerList":
                        // An empty or missing banner list skips the section and leaves count
                        // unchanged.
                        if(bannersResponse.getBannerList() != null && bannersResponse.getBannerList().size() > 0) {
                            //Add banner view
                            View bannersView = getLayoutInflater().inflate(R.layout.banners_layout, viewGroup, false);
                            // Inserted at count rather than appended, so the trailing spacer view
                            // always stays last.
                            rootLinearLayout.addView(bannersView, count);
                            // Advanced before init so a later section goes below this one.
                            count ++;
                            // Sets up the pager, adapter and dots for the inserted section.
                            initBannerList(bannersView);
                        }
                        break;
                    // Usage section for the local plan, plus a roaming section whose position
                    // depends on whether the user is abroad.
                    case "packages":
                        //Add uses view
                        View usesView = getLayoutInflater().inflate(R.layout.my_current_uses, viewGroup, false);
                        // Abroad case: the roaming section goes above the local uses section.
                        if(responseOpenApplicationData!=null && responseOpenApplicationData.getIsAbroad()) {
                            // Future packages use their own layout, which gets only the title and
                            // validity filled, not the full roaming UI.
                            if(responseOpenApplicationData!=null && responseOpenApplicationData.getAbroadPackages().isPackagesFuture()) {
                                // Inflated without attaching; it is inserted below once the branch
                                // is done.
                                roamingView= getLayoutInflater().inflate(R.layout.roaming_uses_future_packages, viewGroup, false);
                                // Fills the title, validity and package name of the future
                                // packages layout.
                                initTitleUiRoaming(roamingView);
                                // Marks this layout so initUIRoaming is skipped for it further on.
                                isFuture=1;
                            }else {
                                // More than three summary entries picks the layout with four
                                // progress bars; for example 4 entries use
                                // roaming_uses_four_progress, 2 use roaming_uses, and 0 leaves
                                // roamingView null.
                                if (responseOpenApplicationData.getAbroadPackages() != null && responseOpenApplicationData.getAbroadPackages().getPackagesSumInfo().size() > 3)
                                    roamingView = getLayoutInflater().inflate(R.layout.roaming_uses_four_progress, viewGroup, false);
                                else if (responseOpenApplicationData.getAbroadPackages().getPackagesSumInfo().size() > 0)
                                    roamingView = getLayoutInflater().inflate(R.layout.roaming_uses, viewGroup, false);
                                // Reset to 0 so the full roaming UI is built for the layouts
                                // chosen here.
                                isFuture=0;
                            }
                            // A null roaming view, from an empty summary list, adds no section and
                            // leaves count unchanged.
                            if(roamingView!=null) {
                                // Roaming goes in first so it sits above the local uses section
                                // while abroad.
                                rootLinearLayout.addView(roamingView, count);
                                count++;
                            }
                            // Local uses section inserted after the roaming one.
                            rootLinearLayout.addView(usesView, count);
                            // Advanced so the next sort key's section goes below the uses section.
                            count ++;

                            // Fills subscriber, plan and usage data; it reads mNeedToShowBillBtn
                            // set in onCreateView.
                            initMyCurrentUses(usesView);
                            // Only the non-future roaming layouts carry the progress bars, switch
                            // and expandable list that initUIRoaming fills.
                            if((isFuture==0) && (roamingView!=null)) {
                                // Passes the root layout, so each id lookup searches the whole
                                // page tree, which by now contains the roaming section just
                                // inserted.
                                initUIRoaming(rootLinearLayout);
                            }
                        }else {
                            // Not abroad: a roaming section is still shown when abroad packages
                            // exist, but below the local uses section.
                            if (responseOpenApplicationData != null && responseOpenApplicationData.getAbroadPackages() != null) {
                                // Same layout choice as the abroad branch; future packages get
                                // only their title filled.
                                if(responseOpenApplicationData!=null && responseOpenApplicationData.getAbroadPackages().isPackagesFuture()) {
                                    // Inflated without attaching; it is inserted after the uses
                                    // section below.
                                    roamingView= getLayoutInflater().inflate(R.layout.roaming_uses_future_packages, viewGroup, false);
                                    // Fills the title, validity and package name of the future
                                    // packages layout.
                                    initTitleUiRoaming(roamingView);
                                    // Marks the future layout so the full roaming UI is skipped.
                                    isFuture=1;
                            }else {
                                // Same threshold as above: over three entries picks the four bar
                                // layout, and none leaves roamingView null.
                                if (responseOpenApplicationData.getAbroadPackages().getPackagesSumInfo().size() > 3)
                                    roamingView = getLayoutInflater().inflate(R.layout.roaming_uses_four_progress, viewGroup, false);
                                else if (responseOpenApplicationData.getAbroadPackages().getPackagesSumInfo().size() > 0)
                                    roamingView = getLayoutInflater().inflate(R.layout.roaming_uses, viewGroup, false);
                                // Non-future roaming layouts get the full roaming UI below.
                                isFuture=0;
                            }
                                // Uses section goes first in this branch, the reverse of the
                                // abroad order.
                                rootLinearLayout.addView(usesView, count);
                                // Advanced so the roaming section, if any, lands directly under
                                // the uses section.
                                count++;
                                // With an empty summary list only the uses section is shown.
                                if(roamingView!=null){
                                    // Inserted at the next index, directly below the uses section.
                                    rootLinearLayout.addView(roamingView, count);
                                    // Advanced so the next sort key's section goes below the
                                    // roaming one.
                                    count++;
                                }
                            // Fills the local uses section regardless of whether a roaming section
                            // was added.
                            initMyCurrentUses(usesView);
                            // Full roaming UI is built only for a non-future layout that was
                            // actually added.
                            if((isFuture==0) && (roamingView!=null)) {
                                // Root layout lookup again; the roaming section is already in the
                                // tree at this point.
                                initUIRoaming(rootLinearLayout);
                            }
                            }else {
                                // No abroad data at all: only the local uses section is added.
                                rootLinearLayout.addView(usesView, count);
                                // Advanced so the next sort key's section goes below the uses
                                // section.
                                count++;
                                // Fills subscriber, plan and usage data for the uses section.
                                initMyCurrentUses(usesView);
                            }
                        }
                        // Ends the packages case; roamingView and isFuture keep their values for
                        // any later key.
                        break;
                    // Link section, built from the first entry of the link list only.
                    case "linkList":
                        // An empty or missing link list skips the section and leaves count
                        // unchanged.
                        if(bannersResponse.getLinkList() != null && bannersResponse.getLinkList().size() > 0) {
                            //Add location view
                            View locationView = getLayoutInflater().inflate(R.layout.location_layout, viewGroup, false);
                            // Inserted at count so it keeps its place in the sort order.
                            rootLinearLayout.addView(locationView, count);
                            // Advanced before init so the next section goes below this one.
                            count ++;
                            // Wires the click, icon and name from the first link entry.
                            initLinkList(locationView);
                        }
                        break;
                    // Important actions grid, shown only when the actions list has entries.
                    case "actionsList":
                        // An empty or missing actions list skips the section and leaves count
                        // unchanged.
                        if(bannersResponse.getActionsList() != null && bannersResponse.getActionsList().size() > 0) {
                            //Add actions view
                            View actionsView = getLayoutInflater().inflate(R.layout.important_actions, viewGroup, false);
                            // Inserted at count so it keeps its place in the sort order.
                            rootLinearLayout.addView(actionsView, count);
                            // Advanced before init so the next section goes below this one.
                            count ++;
                            // Fills the header and the three column grid of actions.
                            initImportantActions(actionsView);
                        }
                        break;
                }
            }
        }
        // Blank spacer appended after all sections so the last one can scroll clear of anything
        // overlaying the bottom of the screen.
        View dumpView = new View(getActivity());
        // Width fills the parent; the MATCH_PARENT height is replaced on the next line.
        dumpView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // Height comes from a dimension resource, converted to pixels by getDimension and
        // truncated to an int.
        dumpView.getLayoutParams().height = (int) getActivity().getResources().getDimension(R.dimen.main_fragment_empty_view_space);
        // Appended without an index, so it always ends up last, below every section inserted at
        // count.
        rootLinearLayout.addView(dumpView);

    }

    /**
     * Reports whether addMessageView inserted the unread messages card, or the value last set
     * through the setter below.
     */
    public boolean ismIsMessageVisible() {
        return mIsMessageVisible;
    }

    /**
     * Lets callers record that the card was removed or shown without rebuilding the page.
     */
    public void setmIsMessageVisible(boolean mIsMessageVisible) {
        this.mIsMessageVisible = mIsMessageVisible;
    }

    /**
     * Marks the dot at idx as full and every other dot as empty; an idx outside the banner range
     * leaves all dots empty.
     */
    public void selectDot(int idx) {

        // Fragment resources are used here; the fragment must be attached for getResources to
        // work.
        Resources res = getResources();
        // Loops over the banner count rather than mDots, so mDots must hold at least one dot per
        // banner, which addDots ensures.
        for(int i = 0; i < bannersResponse.getBannerList().size(); i++) {
            Drawable drawable = res.getDrawable(i == idx ? R.drawable.pager_full : R.drawable.pager_clean);
            mDots.get(i).setImageDrawable(drawable);
        }

    }

    /**
     * Binds the banner pager in the given section to a copy of the banner list and wires banner
     * clicks back to this fragment.
     */
    public void initBannerList(View view) {
        // Without a banners response the pager is left without an adapter.
        if(bannersResponse != null) {
            // The pager is looked up inside the banners section passed in, not the fragment root.
            ViewPager viewPager = view.findViewById(R.id.bannerViewPager);
            // The adapter gets its own copy of the list, so later changes to the response list do
            // not reach it.
            BannersViewPagerAdapter bannersAdapter = new BannersViewPagerAdapter(getActivity(), new ArrayList<>(bannersResponse.getBannerList()));
            // Banner taps come back through BannerItemClickListener below, which logs and
            // navigates.
            bannersAdapter.setmBannerItemClickListener(this);
            // Dots are built before the adapter is set; both use the banner count, so they line up
            // one to one.
            addDots(viewPager, view);
            viewPager.setAdapter(bannersAdapter);
        }
    }

    /**
     * Exposes the layout that holds every section, so the activity can add to or inspect the page.
     */
    public LinearLayout getRootLinearLayout() {
        return rootLinearLayout;
    }

    /**
     * Fills the link section from the first link entry and makes the whole section open that link.
     */
    public void initLinkList(View view) {
        // The clickable area is the section's relative layout, not just its text.
        RelativeLayout locationLayout = view.findViewById(R.id.locationLayout);
        // Final so the click listener can read the name shown at tap time.
        final TextView nameTv = view.findViewById(R.id.nameTv);
        // Without a banners response the section stays without a click handler, icon or name.
        if(bannersResponse != null) {
            // Each tap shows the loading indicator, logs the visible name, then navigates.
            locationLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainActivity)getActivity()).showLoading();

                    // The analytics event name is the main screen string and the parameter is the
                    // link text currently shown.
                    Bundle bundle = new Bundle();
                    bundle.putString("name", nameTv.getText().toString());
                    MyPelephoneGlobal.getInstance().getmFirebaseAnalytics().logEvent(getActivity().getResources().getString(R.string.main_screen), bundle);


                // Checked again at tap time because the response field can be replaced through
                // setBannersResponse after the view is built.
                if(bannersResponse.getLinkList() != null && bannersResponse.getLinkList().size() > 0) {


                    ((MainActivity)getActivity()).showFragmentByType(bannersResponse.getLinkList().get(0).getLink().getType(), bannersResponse.getLinkList().get(0).getLink().getLink(), bannersResponse.getLinkList().get(0).getLink().getText());

                }

                }
            });

            // Icon view inside the link section, filled by Picasso below.
            ImageView icon = view.findViewById(R.id.locationIcon);
            // Only the first link entry feeds the icon and name.
            if(bannersResponse.getLinkList() != null && bannersResponse.getLinkList().size() > 0) {
                // Picasso loads the image URL asynchronously into the icon; both callbacks are
                // empty, so a failed load just leaves the icon as the layout set it.
                Picasso.with(getActivity()).load(bannersResponse.getLinkList().get(0).getImage()).into(icon, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {

                    }
                });


                // The visible name is the first link's text, the same value that the click logs.
                nameTv.setText(bannersResponse.getLinkList().get(0).getLink().getText());
            }
        }
    }

    /**
     * Fills the local uses section with the subscriber number, plan name, days left in the cycle,
     * bill button and three usage meters, and wires the amount/percent switch.
     */
    public void initMyCurrentUses(View view) {
        // With no account data the section keeps its layout defaults.
        if(responseOpenApplicationData != null) {
            TextView subscriberIdTv = view.findViewById(R.id.subscriberIdTv);
            // Subscriber number shown as received from the response.
            subscriberIdTv.setText(responseOpenApplicationData.getSubscriberNumber());
            TextView packageNameTv = view.findViewById(R.id.title);
            // Section title comes from the local packages title.
            packageNameTv.setText(responseOpenApplicationData.getLocalPackages().getTitle());
            TextView localPackageName = view.findViewById(R.id.localPackageName);
            // Plan name is shown as label plus name only when the name is non-empty.
            if(responseOpenApplicationData.getLocalPackages().getPackageName() != null && !responseOpenApplicationData.getLocalPackages().getPackageName().isEmpty())

            localPackageName.setText(responseOpenApplicationData.getLocalPackages().getPackageLabel()+" "+responseOpenApplicationData.getLocalPackages().getPackageName());

            // Remaining days text, set only when the response has a non-empty value.
            TextView billSum = view.findViewById(R.id.billSumDetails);
            // A null or empty value keeps the layout's default text.
            if(responseOpenApplicationData.getLocalPackages() != null && responseOpenApplicationData.getLocalPackages().getRemainDaysToCyc() != null && !responseOpenApplicationData.getLocalPackages().getRemainDaysToCyc().isEmpty()) {
                // Shown as received; no formatting is applied.
                billSum.setText(responseOpenApplicationData.getLocalPackages().getRemainDaysToCyc());
            }

            // Final so the click handler can read the button text for analytics.
            final Button myBillButton = view.findViewById(R.id.myBillButton);
            // Flag set in onCreateView from whether a bill link exists in the response.
            if(mNeedToShowBillBtn) {
                // Button label comes from the bill link text.
                myBillButton.setText(responseOpenApplicationData.getLocalPackages().getMyBillLink().getText());
                // Made visible only in this branch, so the layout default does not decide it.
                myBillButton.setVisibility(View.VISIBLE);
                // Tapping opens the bill link by type with no title, then logs the button text.
                myBillButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ( (MainActivity)getActivity()).showFragmentByType(responseOpenApplicationData.getLocalPackages().getMyBillLink().getType(), responseOpenApplicationData.getLocalPackages().getMyBillLink().getLink(), null);
                        //set the analytics data
                        Bundle bundle = new Bundle();
                        // The analytics parameter is the button label at tap time.
                        bundle.putString("name", myBillButton.getText().toString());
                        // Same event name as the other home page clicks, the main screen string.
                        MyPelephoneGlobal.getInstance().getmFirebaseAnalytics().logEvent(getActivity().getResources().getString(R.string.main_screen), bundle);
                    }
                });
            } else {
                //make the button invisible but don't change the view size
                myBillButton.setVisibility(View.INVISIBLE);
            }

            // Picks one package per unit type; a later entry of the same type replaces an earlier
            // one, and a missing type stays null so its meter keeps its defaults.
            PackagesInfo surfPackage = null, minutesPackage = null, smsPackage = null;
            // Walks the whole local package list; types other than the three below are ignored.
            for (int k = 0; k < responseOpenApplicationData.getLocalPackages().getPackagesInfo().size(); k++) {
                // Matched with String equals, so the type codes must match exactly.
                switch (responseOpenApplicationData.getLocalPackages().getPackagesInfo().get(k).getIuType()) {
                    // Code "K" feeds the circular surf meter.
                    case "K":
                        // Kept for the surf meter, its switch text and its animation.
                        surfPackage = responseOpenApplicationData.getLocalPackages().getPackagesInfo().get(k);
                        break;
                    // Code "M" feeds the minutes bar.
                    case "M":
                        // Kept for the minutes bar, its switch text and its animation.
                        minutesPackage = responseOpenApplicationData.getLocalPackages().getPackagesInfo().get(k);
                        break;
                    // Code "S" feeds the SMS bar.
                    case "S":
                        // Kept for the SMS bar, its switch text and its animation.
                        smsPackage = responseOpenApplicationData.getLocalPackages().getPackagesInfo().get(k);
                        break;
                }
            }

            // Final so the posted animation can reach it.
            final ProgressBar minutesHorizontalProgressBar = view.findViewById(R.id.minutesHorizontalProgressBar);
            // Minutes label text, set only when a minutes package exists.
            TextView minuteLabel = view.findViewById(R.id.minuteLabel);
            if(minutesPackage != null) {
                // Label shown as received.
                minuteLabel.setText(minutesPackage.getLabel());
            }

            // Bold font loaded once from resources and shared by all three meters' spans.
            Typeface boldAssistant = ResourcesCompat.getFont(getActivity(), R.font.assistant_bold);
            // One span object is reused for all three meters below.
            final TypefaceSpan boldAssistantSpan = new CustomTypefaceSpan("", boldAssistant);

            // Final so the switch listener can rewrite this text.
            final TextView minuteUsesLabel = view.findViewById(R.id.minuteUsesLabel);
            // Without a minutes package the label keeps its layout text.
            if (minutesPackage != null) {
                // Text is "used/allowed"; for used "120" and allowed "500" it reads "120/500".
                String text = minutesPackage.getSumIuUsed() + "/" + minutesPackage.getSumIuAllowed();
                // SpannableString lets the used part be styled separately from the rest.
                Spannable spannable = new SpannableString(text);
                // The span covers only the used part; with "120/500" it covers indexes 0 to 3, the
                // "120".
                spannable.setSpan(boldAssistantSpan, 0, minutesPackage.getSumIuUsed().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                // Blue color span for the same used part.
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getActivity().getResources().getColor(R.color.blue));
                // Applied over the same range as the bold span.
                spannable.setSpan(foregroundColorSpan, 0, minutesPackage.getSumIuUsed().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                // SPANNABLE buffer keeps the spans on the text.
                minuteUsesLabel.setText(spannable, TextView.BufferType.SPANNABLE);
            }

            // Final so the posted animation can reach it.
            final ProgressBar smsHorizontalProgressBar = view.findViewById(R.id.smsHorizontalProgressBar);
            // SMS label text, set only when an SMS package exists.
            TextView smsProgressLabel = view.findViewById(R.id.smsLabel);
            if (smsPackage != null) {
                // Label shown as received.
                smsProgressLabel.setText(smsPackage.getLabel());
            }

            // Final so the switch listener can rewrite this text.
            final TextView smsUsesLabel = view.findViewById(R.id.smsUsesLabel);
            // Without an SMS package the label keeps its layout text.
            if (smsPackage != null) {
                // Same "used/allowed" format as the minutes text.
                String text = smsPackage.getSumIuUsed() + "/" + smsPackage.getSumIuAllowed();
                // SpannableString lets the used part be styled separately from the rest.
                Spannable spannable = new SpannableString(text);
                // Bold span over the used part only.
                spannable.setSpan(boldAssistantSpan, 0, smsPackage.getSumIuUsed().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                // Blue color span for the same used part.
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getActivity().getResources().getColor(R.color.blue));
                // Applied over the same range as the bold span.
                spannable.setSpan(foregroundColorSpan, 0, smsPackage.getSumIuUsed().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                // Set without a buffer type argument; the text is already a Spannable.
                smsUsesLabel.setText(spannable, TextView.BufferType.SPANNABLE);
            }

            // Circular surf meter; turned red below when usage passes the threshold.
            final ProgressBar circleProgressBar = view.findViewById(R.id.circleProgressBar);
            // Surf package label, set only when a surf package exists.
            TextView surfPackageName = view.findViewById(R.id.surfPackageName);
            if (surfPackage != null) {
                // Label shown as received.
                surfPackageName.setText(surfPackage.getLabel());
            }
            // Final so the switch listener can rewrite the surf text.
            final TextView usesTv = view.findViewById(R.id.surfUsesTv);
            // Final so the switch listener can hide or show the units.
            final TextView surfUnitsTv = view.findViewById(R.id.surfUnitsTv);

            // The percent string is parsed as a float and rounded; for "74.6" it gives 75, for
            // "74.4" it gives 74, and with no surf package it is 0.
            final int precent = surfPackage != null ? Math.round(Float.valueOf(surfPackage.getSumIuUsedPercent())) : 0;
            // Without a surf package the surf texts keep their layout defaults.
            if (surfPackage != null) {
                // Same "used/allowed" format as the other meters.
                String text = surfPackage.getSumIuUsed() + "/" + surfPackage.getSumIuAllowed();
                // SpannableString lets the used part be styled separately from the rest.
                Spannable spannable = new SpannableString(text);
                // Bold span over the used part only.
                spannable.setSpan(boldAssistantSpan, 0, surfPackage.getSumIuUsed().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                // Blue color span, replaced by red below when usage is high.
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getActivity().getResources().getColor(R.color.blue));
                // Applied over the same range as the bold span.
                spannable.setSpan(foregroundColorSpan, 0, surfPackage.getSumIuUsed().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                // Above 74 percent after rounding, that is 75 or more, both the ring and the used
                // text turn to the error color.
                if (precent > 74) {
                    // SRC_IN tints the progress drawable with the error color.
                    circleProgressBar.getProgressDrawable().setColorFilter(getActivity().getResources().getColor(R.color.colorErrorLabel), PorterDuff.Mode.SRC_IN);
                    // A second color span over the same range; being added later, it sets the
                    // color shown.
                    foregroundColorSpan = new ForegroundColorSpan(getActivity().getResources().getColor(R.color.colorErrorLabel));
                    // Red span applied over the used part.
                    spannable.setSpan(foregroundColorSpan, 0, surfPackage.getSumIuUsed().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }

                // Surf text set with the final spans.
                usesTv.setText(spannable);
                // Units shown next to the surf amount.
                surfUnitsTv.setText(surfPackage.getUnits());
            }


            // Found through the fragment root; the uses section is already attached there, so the
            // lookup reaches it.
            SwitchCompat myPackagesSwitch = mView.findViewById(R.id.myCurrentUsesPrecentSwitch);
            // Final copies so the listener and the posted runnable can capture the chosen
            // packages.
            final PackagesInfo finalSmsPackage = smsPackage;
            final PackagesInfo finalSurfPackage = surfPackage;
            final PackagesInfo finalMinutesPackage = minutesPackage;
            // Toggles the three texts between percent and "used/allowed" forms; the checked state
            // is not saved anywhere, so a rebuilt view starts with amounts.
            myPackagesSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // Checked shows percents for each of the three local packages that the response
                    // has. The surf text is still colored red when precent is above 74.
                    if(isChecked) {
                        // A missing SMS package leaves its text unchanged.
                        if (finalSmsPackage != null)
                            smsUsesLabel.setText(finalSmsPackage.getSumIuUsedPercent() + "%");
                        if (finalSurfPackage != null) {
                            // Percent text; for "42" it shows "42%".
                            String text = finalSurfPackage.getSumIuUsedPercent() + "%";
                            // SpannableString so the whole percent can be bolded and colored.
                            Spannable spannable = new SpannableString(text);
                            // Spans cover the whole percent text, unlike the amount view where
                            // only the used part is styled.
                            spannable.setSpan(boldAssistantSpan, 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            // Blue color span, replaced below when usage is high.
                            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getActivity().getResources().getColor(R.color.blue));
                            // Applied over the whole percent text.
                            spannable.setSpan(foregroundColorSpan, 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            // Reuses precent computed when the section was built, so the color
                            // matches the ring.
                            if (precent > 74) {
                                // Error color span added after the blue one so it is the one
                                // shown.
                                foregroundColorSpan = new ForegroundColorSpan(getActivity().getResources().getColor(R.color.colorErrorLabel));
                                // Applied over the whole percent text.
                                spannable.setSpan(foregroundColorSpan, 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            }

                            // Surf text set with the final spans.
                            usesTv.setText(spannable);
                        }
                        // A missing minutes package leaves its text unchanged.
                        if (finalMinutesPackage != null)
                            minuteUsesLabel.setText(finalMinutesPackage.getSumIuUsedPercent() + "%");
                        // Units only make sense beside an amount, so they are hidden in percent
                        // mode.
                        surfUnitsTv.setVisibility(View.GONE);


                    } else {
                        // The font and span are rebuilt for the unchecked case instead of reusing
                        // the outer ones.
                        Typeface boldAssistant = ResourcesCompat.getFont(getActivity(), R.font.assistant_bold);
                        // One span shared by the three texts rebuilt below.
                        final TypefaceSpan boldAssistantSpan = new CustomTypefaceSpan("", boldAssistant);
                        // Rebuilds the same "used/allowed" text the section started with.
                        if (finalMinutesPackage != null) {
                            // Same "used/allowed" format as when the section was built.
                            String text = finalMinutesPackage.getSumIuUsed() + "/" + finalMinutesPackage.getSumIuAllowed();
                            // SpannableString lets the used part be styled separately.
                            Spannable spannable = new SpannableString(text);
                            // Bold span over the used part only.
                            spannable.setSpan(boldAssistantSpan, 0, finalMinutesPackage.getSumIuUsed().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            // Blue color span over the used part.
                            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getActivity().getResources().getColor(R.color.blue));
                            // Applied over the same range as the bold span.
                            spannable.setSpan(foregroundColorSpan, 0, finalMinutesPackage.getSumIuUsed().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            // SPANNABLE buffer keeps the spans on the text.
                            minuteUsesLabel.setText(spannable, TextView.BufferType.SPANNABLE);
                        }

                        // Rebuilds the SMS amount text with the same styling.
                        if (finalSmsPackage != null) {
                            // Same "used/allowed" format as when the section was built.
                            String text = finalSmsPackage.getSumIuUsed() + "/" + finalSmsPackage.getSumIuAllowed();
                            // SpannableString lets the used part be styled separately.
                            Spannable spannable = new SpannableString(text);
                            // Bold span over the used part only.
                            spannable.setSpan(boldAssistantSpan, 0, finalSmsPackage.getSumIuUsed().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            // Blue color span over the used part.
                            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getActivity().getResources().getColor(R.color.blue));
                            // Applied over the same range as the bold span.
                            spannable.setSpan(foregroundColorSpan, 0, finalSmsPackage.getSumIuUsed().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            // SMS text restored with its spans.
                            smsUsesLabel.setText(spannable);
                        }
                        // Rebuilds the surf amount text and brings the units back.
                        if (finalSurfPackage != null) {
                            // Units read here so they can be restored after percent mode hid them.
                            String units = finalSurfPackage.getUnits();

                            // Same "used/allowed" format as when the section was built.
                            String text = finalSurfPackage.getSumIuUsed() + "/" + finalSurfPackage.getSumIuAllowed();
                            // SpannableString lets the used part be styled separately.
                            Spannable spannable = new SpannableString(text);
                            // Bold span over the used part only.
                            spannable.setSpan(boldAssistantSpan, 0, finalSurfPackage.getSumIuUsed().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            // Blue color span over the used part.
                            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getActivity().getResources().getColor(R.color.blue));
                            // Applied over the same range as the bold span.
                            spannable.setSpan(foregroundColorSpan, 0, finalSurfPackage.getSumIuUsed().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            // Same 74 percent threshold as the ring color.
                            if (precent > 74) {
                                // Error color span added after the blue one so it is the one
                                // shown.
                                foregroundColorSpan = new ForegroundColorSpan(getActivity().getResources().getColor(R.color.colorErrorLabel));
                                // Applied over the used part only.
                                spannable.setSpan(foregroundColorSpan, 0, finalSurfPackage.getSumIuUsed().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            }

                            // Surf text restored with its spans.
                            usesTv.setText(spannable);
                            // Units made visible again after percent mode hid them.
                            surfUnitsTv.setVisibility(View.VISIBLE);
                            // Units text set again from the surf package.
                            surfUnitsTv.setText(units);
                        }



                    }
                }
            });

            // A Handler made here uses the calling thread's looper, the main thread for view
            // creation, so the animations run after the current layout work.
            Handler mHandler = new Handler();
            // Posting defers the animations until after this pass, so they start once the section
            // is on screen.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    //Surf progress bar.
                    circleProgressBar.setProgress(0);
                    // Same parse and round as precent above; with no surf package the ring
                    // animates to 0.
                    int precent = finalSurfPackage != null ? Math.round(Float.valueOf(finalSurfPackage.getSumIuUsedPercent())) : 0;
                    // ObjectAnimator drives the bar's progress property from its current value, 0
                    // here, up to the rounded percent.
                    ObjectAnimator animation = ObjectAnimator.ofInt (circleProgressBar, "progress", precent);
                    // Every meter on this screen uses the same 1250 millisecond duration.
                    animation.setDuration (1250);
                    // Decelerating interpolation makes the fill slow down as it nears the target.
                    animation.setInterpolator (new DecelerateInterpolator());
                    // Surf ring animation starts now.
                    animation.start ();

                    //Minutes progress bar.
                    minutesHorizontalProgressBar.setProgress(0);
                    // Minutes percent parsed and rounded the same way; 0 when there is no minutes
                    // package.
                    precent = finalMinutesPackage != null ? Math.round(Float.valueOf(finalMinutesPackage.getSumIuUsedPercent())) : 0;
                    // Same animator setup for the minutes bar.
                    animation = ObjectAnimator.ofInt (minutesHorizontalProgressBar, "progress", precent);
                    // Same duration as the surf ring.
                    animation.setDuration (1250);
                    // Same decelerating fill.
                    animation.setInterpolator (new DecelerateInterpolator());
                    // Minutes bar animation starts now.
                    animation.start ();

                    //Sms progress bar.
                    smsHorizontalProgressBar.setProgress(0);
                    // SMS percent parsed and rounded the same way; 0 when there is no SMS package.
                    precent = finalSmsPackage != null ? Math.round(Float.valueOf(finalSmsPackage.getSumIuUsedPercent())) : 0;
                    // Same animator setup for the SMS bar.
                    animation = ObjectAnimator.ofInt (smsHorizontalProgressBar, "progress", precent);
                    // Same duration as the other bars.
                    animation.setDuration (1250);
                    // Same decelerating fill.
                    animation.setInterpolator (new DecelerateInterpolator());
                    // SMS bar animation starts now.
                    animation.start ();
                }
            });
        }
    }

    /**
     * Restores the home toolbar state each time the screen returns, because other screens in the
     * activity change it.
     */
    @Override
    public void onResume() {
        // The superclass call comes first, as the fragment lifecycle requires.
        super.onResume();
        //set the main tool bar title
        ((MainActivity)getActivity()).setToolBarTitle(((MainActivity)getActivity()).getMainToolBarTitle());
        ((MainActivity)getActivity()).getmMainHeaderSeparator().setVisibility(View.VISIBLE);
        ((MainActivity)getActivity()).getSearchImage().setVisibility(View.VISIBLE);
        ((MainActivity)getActivity()).setIsChatNeed("home");

        //add analytics current screen (for the "mainFragment" we are using the "screen_view_main" key and the class name
        MyPelephoneGlobal.getInstance().getmFirebaseAnalytics().setCurrentScreen(getActivity(), getActivity().getResources().getString(R.string.screen_view_main), getClass().getName());
    }

    /**
     * setter for the responseOpenApplicationData data
     * @param responseOpenApplicationData the data from the service
     */
    public void setOpenApplicationData(RFPelephoneSiteResponseOpenApplicationData responseOpenApplicationData) {
        // Replaces the stored account data; views already built are not refreshed by this setter.
        this.responseOpenApplicationData = responseOpenApplicationData;
    }

    /**
     * setter for the bannersResponse  data
     * @param bannersResponse the data for all the banners data
     */
    public void setBannersResponse(RFPelephoneSiteResponseBanners bannersResponse) {
        // Replaces the stored banners response; sections already built keep what they showed, but
        // the link and action clicks read this field at tap time.
        this.bannersResponse = bannersResponse;
    }

    /**
     * setter for the menuResponse data
     * @param menuResponse the data for menu items
     */
    public void setMenuResponse(RFPelpehoneSiteMenus menuResponse) {
        // Replaces the stored menu response only.
        this.menuResponse = menuResponse;
    }

    /**
     * build and fill the [@Importent Action] grid view
     * @param view the Importent Action view
     */
    public void initImportantActions(View view) {
        // Without a banners response the header and grid stay empty.
        if(bannersResponse != null) {
            TextView headerTv = view.findViewById(R.id.headerTv);
            // Header text comes from the actions header object of the response.
            headerTv.setText(bannersResponse.getActionsHeader().getText());

            RecyclerView importActionsGridView = view.findViewById(R.id.gridView);
            // Three columns per row.
            importActionsGridView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            // The adapter gets its own copy of the actions list; clicks report a position that is
            // mapped back to the response list.
            ImportantActionsGridViewAdapter importantActionsGridViewAdapter = new ImportantActionsGridViewAdapter(getActivity(), new ArrayList<>(bannersResponse.getActionsList()));
            // Action taps come back through OnImportantActionIteClickListener below.
            importantActionsGridViewAdapter.setClickListener(MainFragment.this);
            // Adds vertical spacing between rows from the grid row margin dimension.
            importActionsGridView.addItemDecoration(new VerticalSpaceItemDecoration((int)getActivity().getResources().getDimension(R.dimen.grid_row_margin)));
            // Adapter set last, after layout manager and spacing.
            importActionsGridView.setAdapter(importantActionsGridViewAdapter);



        }
    }

    /**
     * Fills the roaming title, validity line and package name; used alone for the future packages
     * layout and as the first step of initUIRoaming.
     */
    private void initTitleUiRoaming(View roamingView ) {
        TextView titleTv = roamingView.findViewById(R.id.titleTv);
        // Title is set before any null check, so abroad packages must exist when this is called.
        titleTv.setText(responseOpenApplicationData.getAbroadPackages().getTitle());
        TextView validUntilTv = roamingView.findViewById(R.id.validTv);
        // Validity shows only when both the label and the date are non-empty; they are joined
        // without a separator, so label "A" and date "B" show "AB".
        if(responseOpenApplicationData.getAbroadPackages() != null && responseOpenApplicationData.getAbroadPackages() != null  && responseOpenApplicationData.getAbroadPackages().getValidLabel() != null && !responseOpenApplicationData.getAbroadPackages().getValidLabel().isEmpty()
                && responseOpenApplicationData.getAbroadPackages().getValidUntil() != null && !responseOpenApplicationData.getAbroadPackages().getValidUntil().isEmpty()) {
            validUntilTv.setText(responseOpenApplicationData.getAbroadPackages().getValidLabel() + responseOpenApplicationData.getAbroadPackages().getValidUntil());
            validUntilTv.setVisibility(View.VISIBLE);
        } else
            validUntilTv.setVisibility(View.GONE);

        // Package name line; a multiple-packages label takes its place when present.
        TextView packageNameTv = roamingView.findViewById(R.id.packageName);
        // A non-empty multiple label wins: it is shown and the validity line is hidden.
        if(responseOpenApplicationData.getAbroadPackages() != null && responseOpenApplicationData.getAbroadPackages().getMultipleLabel() != null && !responseOpenApplicationData.getAbroadPackages().getMultipleLabel().isEmpty()) {
            packageNameTv.setVisibility(View.VISIBLE);
            packageNameTv.setText(responseOpenApplicationData.getAbroadPackages().getMultipleLabel());
            // Hidden here even if the check above made it visible.
            validUntilTv.setVisibility(View.GONE);
        }
        else {
            // Otherwise label plus name, joined by one space, shows when the name is non-empty.
            if(responseOpenApplicationData.getAbroadPackages() != null && responseOpenApplicationData.getAbroadPackages() != null  && responseOpenApplicationData.getAbroadPackages().getPackageName() != null && !responseOpenApplicationData.getAbroadPackages().getPackageName().isEmpty()) {
                packageNameTv.setText(responseOpenApplicationData.getAbroadPackages().getPackageLabel()+" "+responseOpenApplicationData.getAbroadPackages().getPackageName());
                packageNameTv.setVisibility(View.VISIBLE);
            }
            else
                packageNameTv.setVisibility(View.GONE);
            // The else branch sets the validity text visible, whatever the earlier check decided.
            validUntilTv.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Fills a roaming section with its button, bottom text, up to four usage meters, the
     * amount/percent switch and the collapsible list of packages or travel history.
     */
    public void initUIRoaming(View roamingView) {
        // Clickable row that toggles the list below it.
        final RelativeLayout expandLayout = roamingView.findViewById(R.id.expandLayout);
        // Shows either the package list or the travel history, chosen below.
        final RecyclerView expandRcv = roamingView.findViewById(R.id.expandRcv);
        // Arrow rotated by the toggle animation.
        final ImageView expandImage = roamingView.findViewById(R.id.expandImage);
        // Container that expand and collapse animate.
        final RelativeLayout expandRcvLayout = roamingView.findViewById(R.id.expandRcvLayout);
        // Header shown with the package list and hidden for travel history.
        final LinearLayout headerLayout = roamingView.findViewById(R.id.headerLayout);
        final ProgressBar surfProgressBar, minuteProgressBar, smsProgressBar;
        // Stays null unless the layout has an international minutes label.
        ProgressBar internationalMinutesProgressBar = null;
        final TextView surfUsesTv, usesUnitTv, minuteUsesTv, smsUsesTv;
        // Stays null unless the layout has an international minutes label.
        TextView internationalMinutesUsesTv = null;
        final View separator = roamingView.findViewById(R.id.separator);
        // Each label is found in the section and filled from the matching summary entry.
        TextView surfProgressLabel, minuteProgressLabel, smsProgressLabel, roamingBottomText, internationalMinuteProgressLabel;

        // Title, validity and package name are filled first, from the same abroad packages data.
        initTitleUiRoaming(roamingView);

        // Without account data the section keeps its layout defaults and gets no handlers.
        if(responseOpenApplicationData!=null ) {
            final Button expandRoamingBtn = roamingView.findViewById(R.id.expandRoamingBtn);
            // Button label and target both come from the abroad packages link.
            expandRoamingBtn.setText(responseOpenApplicationData.getAbroadPackages().getPackagesLink().getText());
            // The tap logs the button text, then opens the link by type with its text as title.
            expandRoamingBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // set the analytics data
                    Bundle bundle = new Bundle();
                    // Analytics parameter is the button label at tap time.
                    bundle.putString("name", expandRoamingBtn.getText().toString());
                    // Same event name as the other home page clicks.
                    MyPelephoneGlobal.getInstance().getmFirebaseAnalytics().logEvent(getActivity().getResources().getString(R.string.main_screen), bundle);
                    ((MainActivity)getActivity()).showFragmentByType(responseOpenApplicationData.getAbroadPackages().getPackagesLink().getType(), responseOpenApplicationData.getAbroadPackages().getPackagesLink().getLink(), responseOpenApplicationData.getAbroadPackages().getPackagesLink().getText());

                }
            });

            // May be absent from the inflated layout, hence the null check before use.
            roamingBottomText = roamingView.findViewById(R.id.roamingBottomText);
            // Bottom text is set only when the view, the abroad data and its bottom text all
            // exist.
            if(roamingBottomText != null && responseOpenApplicationData.getAbroadPackages() != null && responseOpenApplicationData.getAbroadPackages().getBottomText() != null) {
                roamingBottomText.setText(responseOpenApplicationData.getAbroadPackages().getBottomText().getText());
            }
            surfProgressLabel = roamingView.findViewById(R.id.surfProgressLabel);
            minuteProgressLabel = roamingView.findViewById(R.id.minuteProgressLabel);
            smsProgressLabel = roamingView.findViewById(R.id.smsProgressLabel);
            // Present only in some roaming layouts; the international bar and text are looked up
            // only when it is found.
            internationalMinuteProgressLabel = roamingView.findViewById(R.id.internationalMinuteProgressLabel);

            // Each meter is an included layout with the same inner ids, so lookups are scoped to
            // each include.
            View smsView = roamingView.findViewById(R.id.smsLayoutInclude);
            View minutView = roamingView.findViewById(R.id.minutesLayoutInclude);
            View surfView = roamingView.findViewById(R.id.surfLayoutInclude);
            View internationalMinutesLayout = roamingView.findViewById(R.id.internationalMinutesLayoutInclude);
            // Inner progressBar id is shared by every include; the parent view picks the right
            // one.
            surfProgressBar = surfView.findViewById(R.id.progressBar);
            minuteProgressBar = minutView.findViewById(R.id.progressBar);
            smsProgressBar = smsView.findViewById(R.id.progressBar);
            // Guards the international lookups on the label, since layouts without it lack that
            // include.
            if(internationalMinuteProgressLabel != null)
                internationalMinutesProgressBar = internationalMinutesLayout.findViewById(R.id.progressBar);
            // Inner usesTv id is shared by every include, like progressBar.
            surfUsesTv = surfView.findViewById(R.id.usesTv);
            // Units appear only beside the surf amount.
            usesUnitTv = surfView.findViewById(R.id.usesUnitTv);
            minuteUsesTv = minutView.findViewById(R.id.usesTv);
            smsUsesTv = smsView.findViewById(R.id.usesTv);
            // Same guard as for the international bar.
            if(internationalMinuteProgressLabel != null)
                internationalMinutesUsesTv = internationalMinutesLayout.findViewById(R.id.usesTv);


            // Created here but not filled in this method.
            List<String> travelHistory = new ArrayList<>();

            // One-element arrays act as mutable holders that the loop writes into; an amount flag
            // is true when the entry has an allowed total, so a percent and a bar make sense.
            final boolean[] isSurfAmount = new boolean[1], isMinuteAmount = new boolean[1], isSmsAmount = new boolean[1], isInternationalAmount = {false};
            // Set to 1 when a package list exists, which stops the travel history from replacing
            // it.
            int packagesFlag=0;
            // Rounded percents per meter, read later by the posted animations.
            final int[] surfPrecent = new int[1], minutePrecent = new int[1], smsPrecent = new int[1], internationalMinutesPrecent = {0};
            // Title above the expandable list, set to either the packages label or the travel
            // history label.
            final TextView packageListTitle = roamingView.findViewById(R.id.packageListTitle);


            // A non-empty package list makes the toggle row visible and fills the list with
            // packages.
            if(responseOpenApplicationData.getAbroadPackages() != null && responseOpenApplicationData.getAbroadPackages().getPackagesInfo() != null && responseOpenApplicationData.getAbroadPackages().getPackagesInfo().size() > 0) {
                packageListTitle.setText(responseOpenApplicationData.getAbroadPackages().getMyPackagesLabel());
                // Toggle row shown so the user can open the list.
                expandLayout.setVisibility(View.VISIBLE);
                // White separator shown while the toggle row is visible; transparent when it is
                // hidden.
                separator.setBackgroundColor(Color.WHITE);

                // Header shown with the package list.
                headerLayout.setVisibility(View.VISIBLE);

                // The adapter gets its own copy of the package list.
                RoaminglPackageInfoAdapter roaminglPackageInfoAdapter = new RoaminglPackageInfoAdapter(getActivity(), new ArrayList<>(responseOpenApplicationData.getAbroadPackages().getPackagesInfo()));
                expandRcv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                // 18 is passed straight to the decoration, with no dimension conversion.
                expandRcv.addItemDecoration(new VerticalSpaceItemDecoration(18));
                expandRcv.setAdapter(roaminglPackageInfoAdapter);
                // Starts closed; before a layout pass the measured height is 0, so the collapse
                // takes no time and ends with the container GONE.
                collapse(expandRcvLayout);
                // Marks that the list already holds packages.
                packagesFlag=1;
            }
            // Text holders for percent and amount forms, defaulting to "0"; the switch listener
            // reads their final values.
            final String[] surfUsesPrecent = {"0"};
            final String[] minuteUsesPrecent = {"0"};
            final String[] smsUsesPrecent = {"0"};
            final String[] internationalMinutesUsesPrecent = {"0"};
            final String[] surfUses = {"0"};
            final String[] minuteUses = {"0"};
            final String[] smsUses = {"0"};
            final String[] internationalMinutesUses = {"0"};
            // One pass over the summary entries routes each one by type code to its meter; a later
            // entry of the same type overwrites an earlier one.
            for(int j=0; j<responseOpenApplicationData.getAbroadPackages().getPackagesSumInfo().size(); j++) {
                // Matched with String equals, so the codes must match exactly.
                switch (responseOpenApplicationData.getAbroadPackages().getPackagesSumInfo().get(j).getIuType()) {
                    // "K" feeds the surf meter and may also supply travel history.
                    case "K":
                        surfProgressLabel.setText(responseOpenApplicationData.getAbroadPackages().getPackagesSumInfo().get(j).getLabel());
                        // No allowed total: only the used amount is shown, with units when given,
                        // and no bar animation follows.
                        if (responseOpenApplicationData.getAbroadPackages().getPackagesSumInfo().get(j).getSumIuAllowed() == null) {
                            surfUses[0] = responseOpenApplicationData.getAbroadPackages().getPackagesSumInfo().get(j).getSumIuUsed();
                            surfUsesTv.setText(surfUses[0]);
                            if (responseOpenApplicationData.getAbroadPackages().getPackagesSumInfo().get(j).getUnits() != null) {
                                usesUnitTv.setText(responseOpenApplicationData.getAbroadPackages().getPackagesSumInfo().get(j).getUnits());
                                usesUnitTv.setVisibility(View.VISIBLE);
                            } else
                                usesUnitTv.setVisibility(View.GONE);
                            // Marks the surf meter as amount only, so no percent or animation
                            // follows.
                            isSurfAmount[0] = false;
                        } else {
                            // With an allowed total the meter gets a percent, a "used/allowed"
                            // text and an animation.
                            isSurfAmount[0] = true;
                            // Float parse then round; "66.5" gives 67.
                            surfPrecent[0] = Math.round(Float.valueOf(responseOpenApplicationData.getAbroadPackages().getPackagesSumInfo().get(j).getSumIuUsedPercent()));
                            // Same "used/allowed" text as the local meters, without spans.
                            surfUses[0] = responseOpenApplicationData.getAbroadPackages().getPackagesSumInfo().get(j).getSumIuUsed() + "/" + responseOpenApplicationData.getAbroadPackages().getPackagesSumInfo().get(j).getSumIuAllowed();
                            // Raw percent string kept for the switch, shown with a "%" appended.
                            surfUsesPrecent[0] = responseOpenApplicationData.getAbroadPackages().getPackagesSumInfo().get(j).getSumIuUsedPercent();
                            surfUsesTv.setText(surfUses[0]);
                            // Units always shown in this branch.
                            usesUnitTv.setText(responseOpenApplicationData.getAbroadPackages().getPackagesSumInfo().get(j).getUnits());
                            usesUnitTv.setVisibility(View.VISIBLE);
                        }
                        // With no package list, the list area is hidden when there is nothing to
                        // show.
                        if(packagesFlag==0){
                            // Hides the toggle row, separator and container when the conditions
                            // below hold.
                            if(responseOpenApplicationData.getAbroadPackages().getPackagesInfo()==null || (responseOpenApplicationData.getAbroadPackages().getPackagesInfo().size()==0 && responseOpenApplicationData.getAbroadPackages().getPackagesSumInfo().get(j).getTravelHistory()==null || responseOpenApplicationData.getAbroadPackages().getPackagesSumInfo().get(j).getTravelHistory().size()==0)) {
                                expandLayout.setVisibility(View.GONE);
                                separator.setBackgroundColor(Color.TRANSPARENT);
                                expandRcvLayout.setVisibility(View.GONE);
                            }
                        }
                        // Without a package list, a non-empty travel history on the surf entry
                        // fills the list instead.
                        if(packagesFlag==0 && responseOpenApplicationData.getAbroadPackages().getPackagesSumInfo().get(j).getTravelHistory()!=null && responseOpenApplicationData.getAbroadPackages().getPackagesSumInfo().get(j).getTravelHistory().size()>0){
                            // The list title switches to the travel history label.
                            packageListTitle.setText(responseOpenApplicationData.getAbroadPackages().getTravelHistoryLabel());
                            expandLayout.setVisibility(View.VISIBLE);
                            separator.setBackgroundColor(Color.WHITE);
                            expandRcvLayout.setVisibility(View.VISIBLE);
                            // The package header is hidden for travel history.
                            headerLayout.setVisibility(View.GONE);
                            // The list's margins are reset to zero for the travel history view.
                            RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) expandRcv.getLayoutParams();
                            params.setMargins(  0, 0, 0, 0);
                            expandRcv.setLayoutParams(params);
                            // The adapter gets its own copy of the travel history.
                            RoamingTravelHistoryAdapter roamingTravelHistoryAdapter = new RoamingTravelHistoryAdapter(getActivity(), new ArrayList<>(responseOpenApplicationData.getAbroadPackages().getPackagesSumInfo().get(j).getTravelHistory()));
                            expandRcv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                            // Same 18 pixel spacing as the package list.
                            expandRcv.addItemDecoration(new VerticalSpaceItemDecoration(18));
                            expandRcv.setAdapter(roamingTravelHistoryAdapter);

                            // Starts closed, the same way as the package list.
                            collapse(expandRcvLayout);
                        }
                        break;
                    // "M" feeds the minutes meter.
                    case "M":
                        minuteProgressLabel.setText(responseOpenApplicationData.getAbroadPackages().getPackagesSumInfo().get(j).getLabel());
                        // No allowed total: the used amount is shown alone and no bar animation
                        // follows.
                        if (responseOpenApplicationData.getAbroadPackages().getPackagesSumInfo().get(j).getSumIuAllowed() == null) {
                            minuteUses[0] = responseOpenApplicationData.getAbroadPackages().getPackagesSumInfo().get(j).getSumIuUsed();
                            minuteUsesTv.setText(responseOpenApplicationData.getAbroadPackages().getPackagesSumInfo().get(j).getSumIuUsed());
                            isMinuteAmount[0] = false;
                        } else {
                            // With an allowed total the minutes meter gets a percent and an
                            // animation.
                            isMinuteAmount[0] = true;
                            // Float parse then round, as for surf.
                            minutePrecent[0] = Math.round(Float.valueOf(responseOpenApplicationData.getAbroadPackages().getPackagesSumInfo().get(j).getSumIuUsedPercent()));
                            // Same "used/allowed" text as the other meters.
                            minuteUses[0] = responseOpenApplicationData.getAbroadPackages().getPackagesSumInfo().get(j).getSumIuUsed() + "/" + responseOpenApplicationData.getAbroadPackages().getPackagesSumInfo().get(j).getSumIuAllowed();
                            // Raw percent string kept for the switch.
                            minuteUsesPrecent[0] = responseOpenApplicationData.getAbroadPackages().getPackagesSumInfo().get(j).getSumIuUsedPercent();
                            minuteUsesTv.setText(minuteUses[0]);
                        }
                        break;
                    // "S" feeds the SMS meter.
                    case "S":
                        smsProgressLabel.setText(responseOpenApplicationData.getAbroadPackages().getPackagesSumInfo().get(j).getLabel());
                        // No allowed total: the used amount is shown alone and no bar animation
                        // follows.
                        if (responseOpenApplicationData.getAbroadPackages().getPackagesSumInfo().get(j).getSumIuAllowed() == null) {
                            smsUses[0] = responseOpenApplicationData.getAbroadPackages().getPackagesSumInfo().get(j).getSumIuUsed();
                            smsUsesTv.setText(responseOpenApplicationData.getAbroadPackages().getPackagesSumInfo().get(j).getSumIuUsed());
                            isSmsAmount[0] = false;
                        } else {
                            // With an allowed total the SMS meter gets a percent and an animation.
                            isSmsAmount[0] = true;
                            // Float parse then round, as for surf.
                            smsPrecent[0] = Math.round(Float.valueOf(responseOpenApplicationData.getAbroadPackages().getPackagesSumInfo().get(j).getSumIuUsedPercent()));
                            // Same "used/allowed" text as the other meters.
                            smsUses[0] = responseOpenApplicationData.getAbroadPackages().getPackagesSumInfo().get(j).getSumIuUsed() + "/" + responseOpenApplicationData.getAbroadPackages().getPackagesSumInfo().get(j).getSumIuAllowed();
                            // Raw percent string kept for the switch.
                            smsUsesPrecent[0] = responseOpenApplicationData.getAbroadPackages().getPackagesSumInfo().get(j).getSumIuUsedPercent();
                            smsUsesTv.setText(smsUses[0]);
                        }
                        break;
                    // "ML" feeds the international minutes meter, whose views exist only in
                    // layouts with that include.
                    case "ML":
                        if(responseOpenApplicationData.getAbroadPackages().getPackagesSumInfo().get(j)!=null) {
                            // No allowed total: the used amount is shown alone, without setting
                            // the label.
                            if (responseOpenApplicationData.getAbroadPackages().getPackagesSumInfo().get(j).getSumIuAllowed() == null) {
                                internationalMinutesUses[0] = responseOpenApplicationData.getAbroadPackages().getPackagesSumInfo().get(j).getSumIuUsed();
                                internationalMinutesUsesTv.setText(responseOpenApplicationData.getAbroadPackages().getPackagesSumInfo().get(j).getSumIuUsed());
                                isInternationalAmount[0] = false;
                            } else {
                                // With an allowed total the label is set and a percent and
                                // animation follow.
                                isInternationalAmount[0] = true;
                                internationalMinuteProgressLabel.setText(responseOpenApplicationData.getAbroadPackages().getPackagesSumInfo().get(j).getLabel());
                                // Float parse then round, as for the other meters.
                                internationalMinutesPrecent[0] = Math.round(Float.valueOf(responseOpenApplicationData.getAbroadPackages().getPackagesSumInfo().get(j).getSumIuUsedPercent()));
                                // Same "used/allowed" text as the other meters.
                                internationalMinutesUses[0] = responseOpenApplicationData.getAbroadPackages().getPackagesSumInfo().get(j).getSumIuUsed() + "/" + responseOpenApplicationData.getAbroadPackages().getPackagesSumInfo().get(j).getSumIuAllowed();
                                // Raw percent string kept for the switch.
                                internationalMinutesUsesPrecent[0] = responseOpenApplicationData.getAbroadPackages().getPackagesSumInfo().get(j).getSumIuUsedPercent();
                                internationalMinutesUsesTv.setText(internationalMinutesUses[0]);
                            }
                        }
                        break;
                }
            }
            // Final copies of the flags so the runnable and the listener can capture them.
            final boolean finalIsSurfAmount = isSurfAmount[0];
            final boolean finalIsMinuteAmount = isMinuteAmount[0];
            final boolean finalIsSmsAmount = isSmsAmount[0];
            final boolean finalIsInternationalMinutesAmount  = isInternationalAmount[0];
            // Each bar with a total turns to the error color above 74 percent after rounding;
            // "74.5" rounds to 75 and turns red.
            if (isSmsAmount[0] && Math.round(Float.valueOf(smsUsesPrecent[0])) > 74) {
                // SRC_IN tints the SMS bar's progress drawable.
                smsProgressBar.getProgressDrawable().setColorFilter(getActivity().getResources().getColor(R.color.colorErrorLabel), PorterDuff.Mode.SRC_IN);
            }
            // Same threshold for the minutes bar.
            if (isMinuteAmount[0] && Math.round(Float.valueOf(minuteUsesPrecent[0])) > 74) {
                minuteProgressBar.getProgressDrawable().setColorFilter(getActivity().getResources().getColor(R.color.colorErrorLabel), PorterDuff.Mode.SRC_IN);
            }
            // Same threshold for the surf bar.
            if (isSurfAmount[0] && Math.round(Float.valueOf(surfUsesPrecent[0])) > 74) {
                surfProgressBar.getProgressDrawable().setColorFilter(getActivity().getResources().getColor(R.color.colorErrorLabel), PorterDuff.Mode.SRC_IN);
            }
            // Same threshold for the international bar, checked against its rounded percent.
            if(isInternationalAmount[0] && Math.round(Float.valueOf(internationalMinutesPrecent[0])) > 74) {
                internationalMinutesProgressBar.getProgressDrawable().setColorFilter(getActivity().getResources().getColor(R.color.colorErrorLabel), PorterDuff.Mode.SRC_IN);
            }
            // Handler on the current thread's looper, as in initMyCurrentUses, so the animations
            // run after this pass.
            Handler mHandler = new Handler();
            // Final copies of the bars and text so the runnable and listener can capture them.
            final ProgressBar finalSurfProgressBar = surfProgressBar;
            final ProgressBar finalSmsProgressBar = smsProgressBar;
            final ProgressBar finalMinuteProgressBar = minuteProgressBar;
            final ProgressBar finalInternationalMinutesProgressBar = internationalMinutesProgressBar;
            final TextView finalInternationalMinutesUsesTv = internationalMinutesUsesTv;

            // Animates only the bars whose entries had an allowed total; amount-only bars keep
            // their layout progress.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    //Surf progress bar.
                    if(finalIsSurfAmount) {
                        // Resets to 0 so each bar fills from empty.
                        finalSurfProgressBar.setProgress(0);
                        // The stored value is already a rounded int; the float round trip keeps it
                        // unchanged.
                        int precent = Float.valueOf(surfPrecent[0]).intValue();
                        ObjectAnimator animation = ObjectAnimator.ofInt(finalSurfProgressBar, "progress", precent);
                        // Same 1250 millisecond duration as the local meters.
                        animation.setDuration(1250);
                        // Same decelerating fill as the local meters.
                        animation.setInterpolator(new DecelerateInterpolator());
                        animation.start();
                    }

                    //Minutes progress bar.
                    if(finalIsMinuteAmount) {
                        // Minutes bar resets to 0, then fills.
                        finalMinuteProgressBar.setProgress(0);
                        // Rounded minutes percent from the summary loop.
                        int precent = Float.valueOf(minutePrecent[0]).intValue();
                        ObjectAnimator animation = ObjectAnimator.ofInt(finalMinuteProgressBar, "progress", precent);
                        animation.setDuration(1250);
                        animation.setInterpolator(new DecelerateInterpolator());
                        animation.start();
                    }

                    //Sms progress bar.
                    if(finalIsSmsAmount) {
                        // SMS bar resets to 0, then fills.
                        finalSmsProgressBar.setProgress(0);
                        // Rounded SMS percent from the summary loop.
                        int precent = Float.valueOf(smsPrecent[0]).intValue();
                        ObjectAnimator animation = ObjectAnimator.ofInt(finalSmsProgressBar, "progress", precent);
                        animation.setDuration(1250);
                        animation.setInterpolator(new DecelerateInterpolator());
                        animation.start();
                    }

                    //International minutes progress bar.
                    if(finalIsInternationalMinutesAmount) {
                        // International bar resets to 0, then fills.
                        finalInternationalMinutesProgressBar.setProgress(0);
                        // Rounded international percent from the summary loop.
                        int precent = Float.valueOf(internationalMinutesPrecent[0]).intValue();
                        ObjectAnimator animation = ObjectAnimator.ofInt(finalInternationalMinutesProgressBar, "progress", precent);
                        animation.setDuration(1250);
                        animation.setInterpolator(new DecelerateInterpolator());
                        animation.start();
                    }
                }
            });

            SwitchCompat roamingSwitch = roamingView.findViewById(R.id.roamingSwitch);
            // Unchecked before the listener is attached, so this reset fires no callback and the
            // section starts in amount mode.
            roamingSwitch.setChecked(false);
            // Final copies of the holder values as they stand after the loop.
            final String finalSurfUsesPrecent = surfUsesPrecent[0];
            final String finalMinuteUsesPrecent = minuteUsesPrecent[0];
            final String finalSmsUsesPrecent = smsUsesPrecent[0];
            final String finalInternationalMinutesUsesPrecent = internationalMinutesUsesPrecent[0];
            final String finalSurfUses = surfUses[0];
            final String finalMinuteUses = minuteUses[0];
            final String finalSmsUses = smsUses[0];
            final String finalInternationalMinutesUses = internationalMinutesUses[0];
            // Checked shows percents for meters with a total; unchecked restores the amounts
            // captured above.
            roamingSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if(isChecked) {
                        // Amount-only meters keep their amount text in percent mode.
                        if(finalIsSurfAmount)
                            surfUsesTv.setText(finalSurfUsesPrecent+"%");
                        // Units are hidden in percent mode even for an amount-only surf meter.
                        usesUnitTv.setVisibility(View.GONE);
                        if(finalIsMinuteAmount)
                            minuteUsesTv.setText(finalMinuteUsesPrecent+"%");
                        if(finalIsSmsAmount)
                            smsUsesTv.setText(finalSmsUsesPrecent+"%");
                        // The flag is only set from an "ML" entry, which also filled the
                        // international text view.
                        if(finalIsInternationalMinutesAmount)
                            finalInternationalMinutesUsesTv.setText(finalInternationalMinutesUsesPrecent+"%");
                    }else {

                        // Restores the amount text; the "0" default is also non-empty, so it is
                        // written when no entry set it.
                        if(finalSurfUses!= null && !finalSurfUses.isEmpty())
                            surfUsesTv.setText(finalSurfUses);
                        // Units come back only if some text was set on them.
                        if(usesUnitTv.getText() != null && usesUnitTv.getText().length() > 0)
                            usesUnitTv.setVisibility(View.VISIBLE);
                        // Restores the minutes amount the same way.
                        if(finalMinuteUses!= null && !finalMinuteUses.isEmpty())
                            minuteUsesTv.setText(finalMinuteUses);
                        // Restores the SMS amount the same way.
                        if(finalSmsUses != null && !finalSmsUses.isEmpty())
                            smsUsesTv.setText(finalSmsUses);

                        // Also checks the view, since layouts without the international include
                        // leave it null.
                        if(finalInternationalMinutesUses != null && !finalInternationalMinutesUses.isEmpty() && finalInternationalMinutesUsesTv != null)
                            finalInternationalMinutesUsesTv.setText(finalInternationalMinutesUses);
                    }
                }
            });

            // Toggles the list: a visible container collapses and the arrow turns back to 0,
            // otherwise it expands and the arrow turns to -180 degrees.
            expandLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Visibility is the open state, since collapse ends by setting GONE.
                    if(expandRcvLayout.getVisibility() == View.VISIBLE) {
                        // Centering is applied in both branches.
                        expandLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                        // Rotates the arrow from -180 back to 0 degrees.
                        ObjectAnimator imageViewObjectAnimator = ObjectAnimator.ofFloat(expandImage,
                                View.ROTATION, -180f, 0f);
                        imageViewObjectAnimator.setDuration(300); // miliseconds
                        imageViewObjectAnimator.start();
                        // Shrinks the container from its current measured height, then hides it.
                        collapse(expandRcvLayout);
                    }else {
                        // Centering is applied in both branches.
                        expandLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                        // Rotates the arrow from 0 to -180 degrees.
                        ObjectAnimator imageViewObjectAnimator = ObjectAnimator.ofFloat(expandImage,
                                View.ROTATION, 0f, -180f);
                        imageViewObjectAnimator.setDuration(300); // miliseconds
                        imageViewObjectAnimator.start();
                        // Measures the content and grows the container to that height.
                        expand(expandRcvLayout);
                    }
                }
            });
        }

    }

    /**
     * Grows a view from 1 pixel to its measured content height, then leaves its height as
     * WRAP_CONTENT.
     */
    public static void expand(final View v) {
        v.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Target height in pixels from the measurement just made.
        final int targetHeight = v.getMeasuredHeight();

        // Starts at 1 pixel so the view does not show at full height for a frame once made
        // visible.
        v.getLayoutParams().height = 1;
        // Visible before the animation so its frames are drawn.
        v.setVisibility(View.VISIBLE);
        // Custom animation that rewrites the layout height on each frame.
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The last frame, at time 1, sets WRAP_CONTENT so the view can resize with its
                // content later; earlier frames scale the target, so a 300 pixel target at time
                // 0.5 gives 150.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int)(targetHeight * interpolatedTime);
                // Each height change needs a new layout pass to take effect.
                v.requestLayout();
            }

            // Tells the framework the animation changes the view's bounds.
            @Override
            public boolean willChangeBounds() {
                // True so the parent re-lays out around the changing height.
                return true;
            }
        };

        // Expansion speed of 1dp/ms
        a.setDuration((int)(targetHeight / v.getContext().getResources().getDisplayMetrics().density));
        // Starting the animation on the view lets it run each frame.
        v.startAnimation(a);
    }



    /**
     * Shrinks a view from its measured height to zero and sets it GONE on the last frame.
     */
    public static void collapse(final View v) {
        // Uses the last measured height; an unmeasured view gives 0, so the duration below is 0
        // too.
        final int initialHeight = v.getMeasuredHeight();

        // Custom animation that rewrites the layout height on each frame.
        Animation a = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // At the end the view is hidden rather than left at zero height; its layout height
                // keeps the last partial value.
                if(interpolatedTime == 1){
                    v.setVisibility(View.GONE);
                }else{
                    // Height falls linearly; for 200 pixels at time 0.25 it is 200 - 50 = 150.
                    v.getLayoutParams().height = initialHeight - (int)(initialHeight * interpolatedTime);
                    // Each height change needs a new layout pass to take effect.
                    v.requestLayout();
                }
            }

            // Tells the framework the animation changes the view's bounds.
            @Override
            public boolean willChangeBounds() {
                // True so the parent re-lays out around the changing height.
                return true;
            }
        };

        // Collapse speed of 1dp/ms
        a.setDuration((int)(initialHeight / v.getContext().getResources().getDisplayMetrics().density));
        // Starting the animation on the view lets it run each frame.
        v.startAnimation(a);
    }

    /**
     * Banner tap from the pager adapter: logs the title under the main screen event name, then
     * asks the activity to open the banner's link by type.
     */
    @Override
    public void BannerItemClickListener(String type, String link, String title) {
        // set the analytics data
        Bundle bundle = new Bundle();
        // Title logged as received, with no space replacement, unlike the action clicks.
        bundle.putString("name", title);
        // Same event name as the other home page clicks.
        MyPelephoneGlobal.getInstance().getmFirebaseAnalytics().logEvent(getActivity().getResources().getString(R.string.main_screen), bundle);
        ((MainActivity)getActivity()).showFragmentByType(type, link, title);
    }

    /**
     * Override method for the Important Action item [@click] that opens the screen the item links to
     * according to the link type the item holds
     */
    @Override
    public void OnImportantActionIteClickListener( String title , int position) {
        // Spaces become underscores in the logged name; "Pay bill" is logged as "Pay_bill".
        String name="";
        name=title.replace(" ", "_");
        // set the analytics data
        Bundle bundle = new Bundle();
        // Logged name uses underscores, while the screen title passed on keeps the spaces.
        bundle.putString("name", name);
        // Same event name as the other home page clicks.
        MyPelephoneGlobal.getInstance().getmFirebaseAnalytics().logEvent(getActivity().getResources().getString(R.string.main_screen), bundle);
        ((MainActivity) getActivity()).showFragmentByType(bannersResponse.getActionsList().get(position).getLink().getType(), bannersResponse.getActionsList().get(position).getLink().getLink(), title);
    }

}
