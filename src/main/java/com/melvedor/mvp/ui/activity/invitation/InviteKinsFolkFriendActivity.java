/*
 * Hosts three pages, MobileFragment, AddressBookFragment and PrenticeFragment, in a ViewPager with
 * a matching TabLayout. initData asks the presenter for the invite link, passes the RELATIVE_MONEY
 * intent extra on to the address-book page, then builds the pager and tabs. The invitePlayLink
 * callback stores the rules URL, which the rule and share buttons open as a web page. A contact
 * picked in another screen comes back through onActivityResult, and each of its phone numbers is
 * cleaned and handed to the phone-number page's filterList.
 */
package com.melvedor.mvp.ui.activity.invitation;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvedor.R;
import com.melvedor.model.InviteLinkBean;
import com.melvedor.mvp.ui.activity.BaseMvpActivity;
import com.melvedor.mvp.ui.activity.invitation.contract.InviteLinkContract;
import com.melvedor.mvp.ui.activity.invitation.fragments.AddressBookFragment;
import com.melvedor.mvp.ui.activity.invitation.fragments.MobileFragment;
import com.melvedor.mvp.ui.activity.invitation.fragments.PrenticeFragment;
import com.melvedor.mvp.ui.activity.invitation.model.InviteKinsFolkModel;
import com.melvedor.mvp.ui.activity.invitation.presenter.InviteKinsFolkPresneter;
import com.melvedor.mvp.ui.adapter.FragmentListAdapter;
import com.melvedor.mvp.ui.widget.TabStyle;
import com.melvedor.util.AnalyticsEvents;
import com.melvedor.util.CommonUtils;
import com.melvedor.util.PermissionHelper;

import java.util.ArrayList;
import java.util.List;

public class InviteKinsFolkFriendActivity extends BaseMvpActivity<InviteKinsFolkPresneter> implements InviteLinkContract.View2 {
    /**
     * Key used both for the incoming intent extra and for the argument Bundle given to
     * addressBookFragment.
     */
    public static String RELATIVE_MONEY = "relative_money";

    @BindView(R.id.back)
    ImageView back;

    @BindView(R.id.invite_view_pager)
    ViewPager invitePager;
    private FragmentListAdapter invitePagerAdapter;
    private String invitenormalrules;

    @BindView(R.id.kins_rule)
    ImageView kins_rule;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    /**
     * Pages in pager order: index 0 is mobileFragment, 1 addressBookFragment, 2 prenticeFragment,
     * matching the tab labels set in initTabLayout.
     */
    private List<Fragment> allFragment = new ArrayList<>();
    public MobileFragment mobileFragment = new MobileFragment();
    public AddressBookFragment addressBookFragment = new AddressBookFragment();
    public PrenticeFragment prenticeFragment = new PrenticeFragment();
    private int relativeMoney = 0;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initData(@Nullable Bundle bundle) {
        // Dereferences mPresenter, so the presenter from createPresenter must already exist when
        // this runs; the link comes back through invitePlayLink.
        this.mPresenter.loadInviteLink();
        // Defaults to 0 when the launching intent carries no RELATIVE_MONEY extra.
        this.relativeMoney = getIntent().getIntExtra(RELATIVE_MONEY, 0);
        // Result code 20000 is set up front, so the caller receives it however this screen closes.
        setResult(20000);
        Bundle bundle2 = new Bundle();
        bundle2.putInt(RELATIVE_MONEY, this.relativeMoney);
        // A fragment's arguments must be set before it is attached, so this comes ahead of
        // building the adapter.
        this.addressBookFragment.setArguments(bundle2);
        initFragmentList();
        // The adapter receives allFragment, so initFragmentList has to fill it first.
        this.invitePagerAdapter = new FragmentListAdapter(getSupportFragmentManager(), this.allFragment);
        this.invitePager.setAdapter(this.invitePagerAdapter);
        // Tabs are set up after setAdapter so setupWithViewPager finds the adapter.
        initTabLayout();
    }

    void initFragmentList() {
        this.allFragment.add(this.mobileFragment);
        this.allFragment.add(this.addressBookFragment);
        this.allFragment.add(this.prenticeFragment);
    }

    /**
     * Applies the TabStyle builder settings to tabLayout, passing i as the selected tab index;
     * setTablayoutStyle calls it with 1 on grant and 0 on denial.
     */
    public void reflex(TabLayout tabLayout, int i) {
        new TabStyle.Builder(tabLayout).indicatorColor(Color.parseColor("#FFCE99")).indicatorHeight(10).indicatorWidth(100).tabPadding(20).indicatorDrawable(R.drawable.bg_tab_origin).indicatorRounded(true).textSize(20).selectedTextColor(-16777216).normalTextColor(-7829368).tabWidth(150).indicatorRadius(20).tabPadding(10).selectedTab(i).apply();
    }

    private void initTabLayout() {
        this.tabLayout.addTab(this.tabLayout.newTab());
        this.tabLayout.addTab(this.tabLayout.newTab());
        this.tabLayout.addTab(this.tabLayout.newTab());
        // setupWithViewPager rebuilds the tabs from the adapter's pages, so the labels are set
        // only after it; getTabAt(0..2) rely on the adapter holding three fragments, and a missing
        // tab would return null.
        this.tabLayout.setupWithViewPager(this.invitePager);
        this.tabLayout.getTabAt(0).setText("手机号邀请");
        this.tabLayout.getTabAt(1).setText("通讯录");
        this.tabLayout.getTabAt(2).setText("徒弟培养进度");
        setTablayoutStyle();
    }

    @TargetApi(23)
    public void setTablayoutStyle() {
        PermissionHelper.request(new PermissionHelper.GrantedCallback() {
            @Override
            public void onGranted() {
                InviteKinsFolkFriendActivity.this.reflex(InviteKinsFolkFriendActivity.this.tabLayout, 1);
                // On grant, contacts are loaded only when the fragment still reports
                // hasNoContactPermission, and loadContacts gets null.
                if (InviteKinsFolkFriendActivity.this.addressBookFragment != null && InviteKinsFolkFriendActivity.this.addressBookFragment.hasNoContactPermission()) {
                    InviteKinsFolkFriendActivity.this.addressBookFragment.loadContacts(null);
                }
            }
        }, new PermissionHelper.DeniedCallback() {
            @Override
            public void onDenied() {
                InviteKinsFolkFriendActivity.this.reflex(InviteKinsFolkFriendActivity.this.tabLayout, 0);
            }
        }, "android.permission-group.CONTACTS");
    }

    public void showMessage(@NonNull String str) {
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    protected InviteKinsFolkPresneter createPresenter() {
        // Creates the presenter once and returns the same instance on later calls.
        if (this.mPresenter == null) {
            this.mPresenter = new InviteKinsFolkPresneter(new InviteKinsFolkModel(), this);
        }
        return this.mPresenter;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @OnClick({R.id.back, R.id.share_now, R.id.kins_rule})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.back:
                killMyself();
                return;
            // share_now falls through to the kins_rule branch, so both log the kins_rule event and
            // open the same rules page.
            case R.id.share_now:
            case R.id.kins_rule:
                AnalyticsEvents.onEvent("kins_rule");
                // Until invitePlayLink has stored a URL the field is null, so a tap only logs the
                // event and opens nothing.
                if (this.invitenormalrules == null || this.invitenormalrules.isEmpty()) {
                    return;
                }
                CommonUtils.openWebPage(this, this.invitenormalrules, true);
                return;
            default:
                return;
        }
    }

    @Override
    public int initView(@Nullable Bundle bundle) {
        return R.layout.invite_kinsfolk_activity;
    }

    @Override
    public void invitePlayLink(InviteLinkBean inviteLinkBean) {
        // Keeps the rules URL for click and also saves it under key "rule" in the preferences file
        // named by MobileFragment.ruleShare; mode 0 is MODE_PRIVATE and apply writes to disk in
        // the background.
        this.invitenormalrules = inviteLinkBean.getInviterelativedesc();
        SharedPreferences.Editor edit = getSharedPreferences(MobileFragment.ruleShare, 0).edit();
        edit.putString("rule", this.invitenormalrules);
        edit.apply();
    }

    @Override
    protected void onDestroy() {
        // After the base teardown, drops the page list and fragment references; allFragment is
        // null afterwards, so nothing may use it after destroy.
        super.onDestroy();
        if (this.allFragment != null) {
            this.allFragment.clear();
            this.allFragment = null;
        }
        if (this.mobileFragment != null) {
            this.mobileFragment = null;
        }
        if (this.addressBookFragment != null) {
            this.addressBookFragment = null;
        }
        if (this.prenticeFragment != null) {
            this.prenticeFragment = null;
        }
    }

    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // -1 is Activity.RESULT_OK; the request code i is ignored, so any OK result that carries
        // data is treated as a picked contact.
        if (i2 == -1 && intent != null) {
            String str = "";
            ContentResolver contentResolver = getContentResolver();
            // Reads the picked contact's row from the returned URI; its _id then selects that
            // contact's phone rows.
            Cursor managedQuery = managedQuery(intent.getData(), null, null, null, null);
            managedQuery.moveToFirst();
            Cursor query = null;
            try {
                // Queries the phone rows whose contact_id equals the picked contact's _id; column
                // data1 holds each number.
                query = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id = ?", new String[]{managedQuery.getString(managedQuery.getColumnIndex("_id"))}, null);
                // Normalize the picked number: strip spaces, dashes and the +86 prefix
                while (query.moveToNext()) {
                    if (query.getString(query.getColumnIndex("data1")).contains(" ") && !query.getString(query.getColumnIndex("data1")).contains("+86")) {
                        str = query.getString(query.getColumnIndex("data1")).replace(" ", "");
                    } else if (query.getString(query.getColumnIndex("data1")).contains("-")) {
                        str = query.getString(query.getColumnIndex("data1")).replace("-", "");
                    } else if (query.getString(query.getColumnIndex("data1")).contains(" ") && query.getString(query.getColumnIndex("data1")).contains("+86")) {
                        str = query.getString(query.getColumnIndex("data1")).replace("+86", "").replace(" ", "");
                    } else if (!query.getString(query.getColumnIndex("data1")).contains(" ") && query.getString(query.getColumnIndex("data1")).contains("+86")) {
                        str = query.getString(query.getColumnIndex("data1")).replace("+86", "");
                    } else {
                        str = query.getString(query.getColumnIndex("data1"));
                    }
                    // This pass removes whatever the branches left: for "+86 138-0000-0000" the
                    // dash branch wins and yields "+86 13800000000", and here it becomes
                    // "13800000000".
                    str = str.replace("+86", "").replace(" ", "").replace("-", "");
                    if (this.mobileFragment != null) {
                        // Runs once per phone row, so a contact with several numbers sends each
                        // one to filterList in turn.
                        this.mobileFragment.filterList(str);
                    }
                }
            } catch (Exception e) {
            } finally {
                // finally closes the phone cursor even when the loop throws; any exception is
                // dropped by the empty catch.
                if (query != null) {
                    query.close();
                }
            }
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
