/*
 * Reads the device's phone contacts and keeps those whose number passes a phone check. It shows
 * them ten at a time, with a total reward line. init builds the list and asks the presenter for
 * invited-mobile data; showHasInvited then runs loadContacts and builds the reward text from its
 * count. contacts holds every accepted entry, displayedContacts holds the rows shown so far, and
 * each tap on the discern row appends the next ten. Tapping a row fetches the invite text from the
 * server and opens an SMS composer. Without READ_CONTACTS an empty image is shown and a flag is
 * set that hasNoContactPermission returns.
 */
package com.melvedor.mvp.ui.activity.invitation.fragments;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.melvedor.R;
import com.melvedor.api.retrofit.BaseObserver;
import com.melvedor.api.retrofit.NewBaseResponse;
import com.melvedor.api.retrofit.NewTransformerManager;
import com.melvedor.api.retrofit.RetrofitUtils;
import com.melvedor.app.XiaoyuApplication;
import com.melvedor.model.ContractBean;
import com.melvedor.model.HasInviteMobileBean;
import com.melvedor.model.InviteMsgBean;
import com.melvedor.mvp.presenter.Releasable;
import com.melvedor.mvp.ui.activity.invitation.InviteKinsFolkFriendActivity;
import com.melvedor.mvp.ui.activity.invitation.contract.InvitationContract;
import com.melvedor.mvp.ui.activity.invitation.model.AddressBookModel;
import com.melvedor.mvp.ui.activity.invitation.presenter.AddressBookPresenter;
import com.melvedor.mvp.ui.adapter.ContractAdapter;
import com.melvedor.mvp.ui.fragment.base2.BaseMvpFragment;
import com.melvedor.util.AnalyticsEvents;
import com.melvedor.util.PhoneUtils;
import com.melvedor.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AddressBookFragment extends BaseMvpFragment implements InvitationContract.View2 {

  @BindView(R.id.contract_rv)
  RecyclerView contractRv;
  @BindView(R.id.discern_relative)
  RelativeLayout discernRelative;
  @BindView(R.id.contract_show_ll)
  LinearLayout contractShowll;
  @BindView(R.id.relative_money_count)
  TextView relativeMoneyCount;
  @BindView(R.id.empty_img)
  RelativeLayout emptyImg;
  @BindView(R.id.news_data_empty)
  ImageView newsDataEmpty;


  /**
   * 每位联系人的邀请奖励金额
   */
  private int relativeMoney;

  /**
   * 联系人对象集合
   */
  private List<ContractBean> contacts = new ArrayList<>();
  /**
   * Copies of contacts entries that the list shows. loadContacts adds up to ten, and each click
   * adds up to ten more; nothing here clears it.
   */
  private List<ContractBean> displayedContacts = new ArrayList<>();
  private ContractAdapter contractAdapter;
  /**
   * Invite text from the last successful invite_msg response, set just before the SMS composer
   * opens.
   */
  private String inviteMsgContent;
  /**
   * 微信api
   */
  private IWXAPI wxApi;
  /**
   * Name and number of the last tapped row, which are sent to inviteMsg.
   */
  private String selectedName;
  private String selectedNumber;
  /**
   * Count of accepted contacts, set once after the query, so it counts every valid number and not
   * only the rows on screen.
   */
  private int invitedCount;
  /**
   * Pages already shown; click starts copying at pageIndex * 10.
   */
  private int pageIndex = 1;
  /**
   * Set to true when the permission check fails and never reset to false.
   */
  private boolean noContactPermission;


  @Override
  protected Releasable createPresenter() {
    // Returns the lazily built presenter, so the base class and the casts below share one
    // instance.
    return providePresenter();
  }

  @Override
  public View createView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
      @Nullable Bundle bundle) {
    AnalyticsEvents.onEvent("address_book_enter");
    return layoutInflater.inflate(R.layout.address_book_fragment, viewGroup, false);
  }

  @RequiresApi(api = Build.VERSION_CODES.M)
  @Override
  public void init(@Nullable Bundle bundle) {
    wxApi = XiaoyuApplication.iwxapi;
    //默认为空
    contractShowll.setVisibility(View.GONE);
    // getArguments() must not be null here, so the fragment has to be created with an arguments
    // bundle.
    relativeMoney = getArguments().getInt(InviteKinsFolkFriendActivity.RELATIVE_MONEY, 0);
    // Must run before loadContacts, which calls contractAdapter without a null check.
    initRecyclerView();
    ( (AddressBookPresenter) presenter ).loadHasInviteMobile(1,0);
  }

  /**
   * 加载联系人
   */
  @RequiresApi(api = Build.VERSION_CODES.M) public void loadContacts(HasInviteMobileBean bean) {
    // Only checks the permission; nothing in this fragment requests it.
    if (ActivityCompat.checkSelfPermission(getContext(),
        Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
      Log.e("tag", "获取了权限");
      emptyImg.setVisibility(View.GONE);
      // The contact query runs only while contacts is empty. Later calls reuse the loaded list and
      // only push the new invited-mobile bean to the adapter.
      if (contacts.size() <= 0) {

        // The phone data table has one row per phone number, so a contact with two numbers gives
        // two entries. "data1" is that table's number column.
        Cursor cursor = getContext().getContentResolver().
            query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[] {
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, "data1"
                }, null, null, null);

        // With a null cursor the loop and all visibility updates are skipped, and only the adapter
        // refresh below runs.
        if (cursor != null) {
          while (cursor.moveToNext()) {
            //取得联系人名字
            String name = cursor.getString(cursor.getColumnIndex("display_name"));
            // The first matching branch wins. Dashes and "+86" are removed, else spaces, else "+86"
            // and spaces, else "+86" alone. Example: "+86 138 0000 0000" becomes "13800000000".
            String number;
            if (cursor.getString(cursor.getColumnIndex("data1"))
                .contains("-")) {//过滤 中间的 特殊符号
              number = cursor.getString(cursor.getColumnIndex("data1")).replace("-", "")
                  .replace("+86", "");
            } else if (cursor.getString(cursor.getColumnIndex("data1"))
                .contains(" ") && !cursor.getString(cursor.getColumnIndex("data1"))
                .contains("+86")) {
              number = cursor.getString(cursor.getColumnIndex("data1")).replace(" ", "");
            } else if (cursor.getString(cursor.getColumnIndex("data1"))
                .contains(" ") && cursor.getString(cursor.getColumnIndex("data1"))
                .contains("+86")) {
              number = cursor.getString(cursor.getColumnIndex("data1"))
                  .replace("+86", "")
                  .replace(" ", "");
            } else if (!cursor.getString(cursor.getColumnIndex("data1")).contains(" ")
                && cursor.getString(cursor.getColumnIndex("data1"))
                .contains("+86")) {
              number = cursor.getString(cursor.getColumnIndex("data1")).replace("+86", "");
            } else {
              number = cursor.getString(cursor.getColumnIndex("data1"));
            }
            ContractBean contactsBean = new ContractBean();
            // Entries that fail PhoneUtils.isPhoneNumber are dropped, along with their name.
            if (PhoneUtils.isPhoneNumber(number)) {
              contactsBean.setName(name);
              contactsBean.setNumber(number);
              contactsBean.setAward(String.valueOf(relativeMoney));
              contacts.add(contactsBean);
            }
          }
          invitedCount = contacts.size();
          // Shows the list area only when at least one valid contact was found, and otherwise
          // shows the no-data image.
          if (contacts.size() <= 0) {
            contractShowll.setVisibility(View.GONE);
            newsDataEmpty.setVisibility(View.VISIBLE);
          } else {
            contractShowll.setVisibility(View.VISIBLE);
            newsDataEmpty.setVisibility(View.GONE);
          }

          // First page: copies of at most the first ten entries. With 25 contacts, 10 are shown
          // and 15 wait for click.
          if (contractAdapter != null && contacts.size() > 0) {
            if (contacts.size() < 10) {
              for (int i = 0; i < contacts.size(); i++) {
                ContractBean contactsBean = new ContractBean();
                contactsBean.setName(contacts.get(i).getName());
                contactsBean.setNumber(contacts.get(i).getNumber());
                contactsBean.setAward(contacts.get(i).getAward());
                displayedContacts.add(contactsBean);
              }
            } else {
              for (int i = 0; i < 10; i++) {
                ContractBean contactsBean = new ContractBean();
                contactsBean.setName(contacts.get(i).getName());
                contactsBean.setNumber(contacts.get(i).getNumber());
                contactsBean.setAward(contacts.get(i).getAward());
                displayedContacts.add(contactsBean);
              }
            }
          }
          cursor.close();
        }
      }
    } else {
      noContactPermission = true;
      Log.e("tag", "没有获取权限");
      contractShowll.setVisibility(View.GONE);
      emptyImg.setVisibility(View.VISIBLE);
    }
    // Runs even without permission, so the adapter still gets the invited-mobile bean, with
    // whatever rows displayedContacts holds.
    contractAdapter.setNewData(displayedContacts);
	  contractAdapter.setInviteMobileBean(bean);
    contractAdapter.notifyDataSetChanged();
  }

  /**
   * 初始化RecyclerView
   */
  private void initRecyclerView() {
    // The adapter starts over contacts; loadContacts later swaps its data to displayedContacts
    // with setNewData.
    contractAdapter = new ContractAdapter(((AddressBookPresenter) presenter), contacts);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    layoutManager.setOrientation(OrientationHelper.VERTICAL);
    contractRv.setLayoutManager(layoutManager);
    contractRv.setAdapter(contractAdapter);

    // A tap asks the server for the invite text for this name and number, then opens the SMS app.
    // The recipient is the number of the contact tapped for this request.
    contractAdapter.setNoticeListener(new ContractAdapter.NoticeListener() {
      @Override public void onNoticeClick(ContractBean contractBean) {
        AnalyticsEvents.onEvent("address_book_yaoqing");
        selectedName = contractBean.getName();
        selectedNumber = contractBean.getNumber();
        final String requestNumber = selectedNumber;
        // The host context must implement LifecycleProvider or this cast fails, and the request is
        // tied to the activity's DESTROY event.
        RetrofitUtils.getInstance()
            .retrofitServer()
            .inviteMsg(selectedNumber, selectedName, 0)
            .compose(NewTransformerManager.<NewBaseResponse<InviteMsgBean>>observableSchedulers(
                (LifecycleProvider) getContext(), com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
            .subscribe(new BaseObserver<InviteMsgBean>("invite_msg") {
              @Override protected void onSuccess(InviteMsgBean inviteMsg) {
                sendInviteSms(inviteMsg);
              }

              protected void sendInviteSms(InviteMsgBean inviteMsg) {
                inviteMsgContent = inviteMsg.getInvite_msg_content();
                // ACTION_SENDTO with an smsto: URI opens a messaging app addressed to that number,
                // and sms_body prefills the message text.
                Intent sms_intent = new Intent(Intent.ACTION_SENDTO,
                    Uri.parse("smsto:" + requestNumber));
                sms_intent.putExtra("sms_body", inviteMsgContent);
                startActivity(sms_intent);
              }
            });
      }
    });
  }

  protected AddressBookPresenter providePresenter() {
    // Created once, on first call. Later calls return the same presenter.
    if (presenter == null) {
      presenter = new AddressBookPresenter(new AddressBookModel(), this);
    }
    return (AddressBookPresenter) presenter;
  }

  /**
   * Loading, navigation and close callbacks do nothing in this fragment.
   */
  @Override public void hideLoading() {

  }

  @Override public void showLoading() {

  }

  @Override public void launchActivity(@NonNull Intent intent) {

  }

  @Override public void killMyself() {

  }

  @OnClick({
      R.id.discern_relative
  })
  public void click(View view) {
    if (view.getId() == R.id.discern_relative) {
      AnalyticsEvents.onEvent("address_book_relative");
      int startPos;
      int endPos;
      // With fewer than ten contacts, the first page already shows them all.
      if (contacts.size() < 10) {
        ToastUtil.showToast("已经没有更多数据了");
        return;
      }
      if (displayedContacts.size() == contacts.size()) {
        ToastUtil.showToast("已经没有更多数据了");
        return;
      }
      // Example with 25 contacts: pageIndex 1 copies 10..19 (20 shown), pageIndex 2 copies 20..24
      // after endPos is clamped to 25, and the next tap hits the "all shown" check above.
      startPos = pageIndex * 10;
      endPos = startPos + 10;
      if (endPos > contacts.size()) {
        endPos = contacts.size();
      }
      for (int i = startPos; i < endPos; i++) {
        ContractBean contactsBean = new ContractBean();
        contactsBean.setName(contacts.get(i).getName());
        contactsBean.setNumber(contacts.get(i).getNumber());
        contactsBean.setAward(contacts.get(i).getAward());
        displayedContacts.add(contactsBean);
      }
      // If fewer than ten rows are shown, pageIndex drops to 0 and the increment below makes it 1.
      if (displayedContacts.size() < 10) {
        pageIndex = 0;
      }
      contractAdapter.replaceData(displayedContacts);
      pageIndex++;
    }
  }

  public boolean hasNoContactPermission() {
    return noContactPermission;
  }

  @RequiresApi(api = Build.VERSION_CODES.M) @Override
  public void showHasInvited(HasInviteMobileBean hasinvite, int page, int totalPage) {
	  // Loads contacts first, so invitedCount is set before the total is built.
	  loadContacts(hasinvite);
    // Example: 12 valid contacts and a reward of 5 give 60, wrapped in a red font tag that
    // Html.fromHtml renders.
    String relative = "全部邀请成功预计可得<" + "font color='#f94033'>" + invitedCount * relativeMoney
        + "</font>" + "元";
    relativeMoneyCount.setText(Html.fromHtml(relative));
  }
}
