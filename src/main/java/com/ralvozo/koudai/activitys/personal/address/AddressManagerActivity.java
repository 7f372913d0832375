/*
 * Shows the user's shipping addresses and hands the work of loading, deleting, opening the add or
 * edit screens and submitting an exchange to AddressManagerPresenter. The presenter drives the UI
 * back through the IAddressManagerView methods this class implements. Adapter events arrive
 * through OnAddressListener. The boolean extra_state_exchange switches the screen into exchange
 * mode, which changes the title, shows the confirm button and submits with extra_period_id. A
 * RESULT_OK from a screen started with request code 4130 triggers a reload.
 */
package com.ralvozo.koudai.activitys.personal.address;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvozo.koudai.R;
import com.ralvozo.koudai.activitys.BaseTitleBarActivity;
import com.ralvozo.koudai.adapters.AddressMangerAdpater;
import com.ralvozo.koudai.models.address.AddressItem;
import com.ralvozo.koudai.models.address.AddressItemData;
import com.ralvozo.koudai.utils.DimenUtils;
import com.ralvozo.koudai.utils.ToastUtils;
import com.ralvozo.koudai.views.ConfirmView;
import com.ralvozo.koudai.views.SpaceItemDecoration;
import com.ralvozo.koudai.views.UIAlertView;

import java.util.List;

public class AddressManagerActivity extends BaseTitleBarActivity implements IAddressManagerView {

    @BindView(R.id.address_choosetitle)
    TextView mAddressTitle;
    @BindView(R.id.address_add_address)
    TextView mCreateAddressBtn;     //添加地址按钮

    @BindView(R.id.address_manage_create)
    LinearLayout mCreateAddressLayout;  //没有地址界面创建地址的layout

    @BindView(R.id.address_list_recyclerview)
    RecyclerView mRecyclerView; //地址列表

    @BindView(R.id.address_button)
    FrameLayout mAddressConfirm;  //确定按钮

    @BindView(R.id.common_loadingview)
    LinearLayout mLoadingView;

    @BindView(R.id.common_nodataview)
    LinearLayout mNoDataView;

    /**
     * Created in loadData. Before that it is null, which is why most handlers check it.
     */
    private AddressManagerPresenter presenter;
    private AddressMangerAdpater adapter;

    @Override
    protected String getTitleText() {
        // In exchange mode the title reads "兑换商品"; otherwise it reads "收货地址".
        return getIntent().getBooleanExtra("extra_state_exchange", false) ? "兑换商品" : "收货地址";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_address_manager;
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);

        // Everything stays hidden until the presenter reports whether any addresses exist.
        showContent(false);
        showExchangeTitle(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Adds 9dp of vertical spacing between list items.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(SpaceItemDecoration.LayoutManagerType.VERTICAL, DimenUtils.dp2px(activity, 9.0F)));
        adapter = new AddressMangerAdpater();
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        // The presenter and listener are set up before loadAddressList, so results and adapter
        // events find both ready.
        presenter = new AddressManagerPresenter(activity, this);
        presenter.setExchange(getIntent().getBooleanExtra("extra_state_exchange", false));
        adapter.setOnAddressListener(new AddressMangerAdpater.OnAddressListener() {
            @Override
            public void onEditAddress(AddressItemData item) {
                if (presenter != null)
                    presenter.openEditAddress(item);
            }

            // Deletion runs only after the user confirms. The left "确 定" button deletes and the
            // right "取 消" button only closes the dialog.
            @Override
            public void onDeleteAddress(final int addressId) {
                final UIAlertView alertView = new UIAlertView(activity, 2);
                alertView.setContent("是否删除此地址？");
                alertView.setRightButton("取 消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertView.dismiss();
                    }
                });

                alertView.setLeftButton("确 定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertView.dismiss();
                        presenter.deleteAddress(addressId);
                    }
                });
                alertView.show();
            }

            // The adapter reports an empty list, for example after the last delete, so the screen
            // switches to the create-address layout.
            @Override
            public void onListEmpty() {
                setHasAddress(false);
            }

            @Override
            public void onAddressSelected() {
                if (presenter != null) {
                    presenter.release();
                }
            }

            // If isConfirmSubmit is true, a dialog shows tip, and confirming sets RESULT_OK before
            // submitting with extra_period_id, which defaults to 0. If false, confirmMessage is
            // shown as a toast instead.
            @Override
            public void onConfirmSelection(boolean isConfirmSubmit, String confirmMessage, final int addressId, String tip) {
                if (presenter != null) {
                    if (isConfirmSubmit) {
                        final ConfirmView confirmView = new ConfirmView(activity);
                        confirmView.setContent(tip);
                        confirmView.setConfirmButton(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                confirmView.dismiss();
                                setResult(RESULT_OK);
                                presenter.submitExchange(addressId, getIntent().getIntExtra("extra_period_id", 0));
                            }
                        });

                        confirmView.setCancelButton(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                confirmView.dismiss();
                            }
                        });
                        confirmView.show();
                    } else {
                        ToastUtils.showShortToast(activity, confirmMessage);
                    }
                }
            }
        });
        presenter.loadAddressList();
    }

    @OnClick(R.id.address_add_address)
    void onClickCreateAddressBtn() {
        if (presenter != null)
            presenter.openAddAddress();
    }

    @OnClick(R.id.address_manage_create)
    void onClickCreateAddressLayout() {
        if (presenter != null)
            presenter.openAddAddress();
    }

    @OnClick(R.id.address_button)
    void onClickAddressButton() {
        // Element 0 equal to "1" means submission may go ahead, element 1 is the address id as
        // text, and element 2 is the message shown either as the dialog text or as a toast. For
        // example, ["1","25","tip"] leads to submitExchange(25, periodId).
        final String[] selected = adapter.getSelectedAddressInfo();
        if (selected[0].equals("1")) {
            final ConfirmView confirmView = new ConfirmView(activity);
            confirmView.setContent(selected[2]);
            confirmView.setConfirmButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmView.dismiss();
                    setResult(RESULT_OK);
                    presenter.submitExchange(Integer.valueOf(selected[1]), getIntent().getIntExtra("extra_period_id", 0));
                }
            });

            confirmView.setCancelButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmView.dismiss();
                }
            });
            confirmView.show();
        } else {
            ToastUtils.showShortToast(activity, selected[2]);
        }
    }

    /**
     * When there are addresses, the list and add button are shown. The choose title and confirm
     * button appear only in exchange mode. When there are none, only the create layout is shown.
     */
    @Override
    public void setHasAddress(boolean bool) {
        if (bool) {
            mCreateAddressLayout.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mCreateAddressBtn.setVisibility(View.VISIBLE);

            if (getIntent().getBooleanExtra("extra_state_exchange", false)) {
                mAddressTitle.setVisibility(View.VISIBLE);
                showExchangeTitle(true);
            } else {
                mAddressTitle.setVisibility(View.GONE);
            }
        } else {
            mCreateAddressLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            mCreateAddressBtn.setVisibility(View.GONE);

            mAddressTitle.setVisibility(View.GONE);
            showExchangeTitle(false);
        }
    }

    @Override
    public void showLoading(boolean bool) {
        // Toggles the shared loading overlay that the presenter shows around its requests.
        if (bool) {
            mLoadingView.setVisibility(View.VISIBLE);
        } else {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showContent(boolean bool) {
        // true shows the create layout and the list together. setHasAddress then picks one of them.
        if (bool) {
            mCreateAddressLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mCreateAddressBtn.setVisibility(View.VISIBLE);
        } else {
            mCreateAddressLayout.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
            mCreateAddressBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void showErrorView(boolean bool, String msg) {
        // The retry button's listener is set again on each call, replacing the previous one, and
        // it reloads the list.
        if (bool) {
            mNoDataView.setVisibility(View.VISIBLE);
            TextView errorTV = (TextView) mNoDataView.findViewById(R.id.common_nodata_text);
            errorTV.setText(msg);
            mNoDataView.findViewById(R.id.common_nodata_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (presenter != null) {
                        presenter.loadAddressList();
                    }
                }
            });
        } else {
            mNoDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAddressList(List<AddressItem> items) {
        // The adapter's items are replaced entirely with the new list, rather than appended to.
        if (adapter != null)
            adapter.replaceItems(items);
    }

    @Override
    public void removeAddress(int position) {
        // position refers to the adapter's current list, as reported by the presenter after a
        // delete.
        if (adapter != null)
            adapter.removeAddress(position);
    }

    @Override
    public void showExchangeTitle(boolean bool) {
        // The confirm button is the only control that submits the selected address in exchange
        // mode.
        if (bool) {
            mAddressConfirm.setVisibility(View.VISIBLE);
        } else {
            mAddressConfirm.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // AddAddressActivity sets RESULT_OK after saving, so the list is reloaded to include the
        // new or edited address.
        if (requestCode == 4130 && resultCode == RESULT_OK) {
            presenter.loadAddressList();
        }
    }
}
