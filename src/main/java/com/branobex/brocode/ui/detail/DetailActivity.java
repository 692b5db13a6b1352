/*
 * Pages through bro codes in a ViewPager, with previous and next buttons, a toolbar menu for
 * sharing and abuse reports, and a banner ad. onCreate takes the list, the start position and the
 * byBranch flag from the launching intent. In byBranch mode the list is replaced by a one-item
 * list holding the single "brocode" extra, and DetailFragment later swaps in the fetched record
 * through the package-visible brocodes field. Share and report both act on the page the pager
 * shows at that moment. While resumed, the activity is published in the static
 * MyApplication.activity, which is cleared again on pause.
 */
package com.branobex.brocode.ui.detail;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branobex.brocode.MyApplication;
import com.branobex.brocode.R;
import com.branobex.brocode.model.BaseRestfulObject;
import com.branobex.brocode.model.Brocode;
import com.branobex.brocode.network.BrocodeService;
import com.branobex.brocode.network.ServiceFactory;
import com.branobex.brocode.ui.adapter.DetailPagerAdapter;
import com.branobex.brocode.util.AdUtil;
import com.branobex.brocode.util.AndroidIdUtil;
import com.branobex.brocode.util.IntentUtil;
import com.google.android.gms.ads.AdView;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DetailActivity extends AppCompatActivity {
    @BindView(R.id.pager)
    protected ViewPager pager;

    @BindView(R.id.adView)
    protected AdView adView;

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;

    @BindView(R.id.btn_previous)
    protected ImageView btnPrevious;

    @BindView(R.id.btn_next)
    protected ImageView btnNext;

    /**
     * Created on first use by getBrocodeService and then reused for later calls in this activity.
     */
    private BrocodeService brocodeService;
    ArrayList<Brocode> brocodes;
    /**
     * DetailFragment reads this flag to decide whether it must fetch the record itself.
     */
    public boolean byBranch;

    public MyApplication myApp;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        ButterKnife.bind(this);
        AdUtil.setupBanner(adView);

        myApp = (MyApplication) this.getApplicationContext();

        byBranch = getIntent().getBooleanExtra("byBranch", false);

        Brocode initialBrocode = getIntent().getParcelableExtra("brocode");
        brocodes = getIntent().getParcelableArrayListExtra("brocodes");
        int position = getIntent().getIntExtra("position", 0);

        // With byBranch set, any "brocodes" extra is discarded and the pager gets exactly one
        // page.
        if (byBranch) {
            brocodes = new ArrayList<>();
            brocodes.add(initialBrocode);
        }

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Keeps up to five pages on each side of the current one alive, so nearby DetailFragments
        // keep their loaded state.
        pager.setOffscreenPageLimit(5);

        DetailPagerAdapter adapter = new DetailPagerAdapter(getSupportFragmentManager(), brocodes);
        pager.setAdapter(adapter);
        pager.setCurrentItem(position);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read before the page changes, so each button decides from the page shown at the
                // moment of the click.
                int currentPage = pager.getCurrentItem();

                switch (view.getId()) {
                    case R.id.btn_previous:
                        btnNext.setVisibility(View.VISIBLE);
                        // From page 2, previous moves to page 1 and keeps both buttons shown.
                        // Previous is hidden only when it is clicked while page 0 is already
                        // showing.
                        if (currentPage > 0) {
                            btnPrevious.setVisibility(View.VISIBLE);
                            pager.setCurrentItem(currentPage - 1, true);
                        } else {
                            btnPrevious.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.btn_next:
                        btnPrevious.setVisibility(View.VISIBLE);
                        // With 4 items the last index is 3. From page 2, next moves to page 3, and
                        // a further click on page 3 hides next.
                        if (currentPage < brocodes.size() - 1) {
                            btnNext.setVisibility(View.VISIBLE);
                            pager.setCurrentItem(currentPage + 1, true);
                        } else {
                            btnNext.setVisibility(View.GONE);
                        }

                        break;
                }
            }
        };
        btnNext.setOnClickListener(listener);
        btnPrevious.setOnClickListener(listener);
        // Initial visibility follows the start position. With one item, as in byBranch mode,
        // position 0 is both first and last, so both buttons are hidden.
        if (position == 0) btnPrevious.setVisibility(View.GONE);
        if (position == brocodes.size() - 1) btnNext.setVisibility(View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        // Runs for every menu item, including home, before the item itself is handled.
        AdUtil.loadInterstitial(this, false, false, null);

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_share:
                // Shares the record of the page currently shown, so brocodes and the pager index
                // must stay in step.
                IntentUtil.shareBrocode(this, brocodes.get(pager.getCurrentItem()));
                return true;
            case R.id.action_report:
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("Report Abusive Content!")
                        .setContentText("Are you sure you want to report this bro code?")
                        .setConfirmText("Report!")
                        .setCancelText("Cancel")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                                // The id is read when the user confirms, from whichever page is
                                // current then. Any HTTP response, including an error status,
                                // shows the toast, while a network failure shows nothing.
                                getBrocodeService().report(brocodes.get(pager.getCurrentItem()).id).enqueue(new Callback<BaseRestfulObject>() {
                                    @Override
                                    public void onResponse(Call<BaseRestfulObject> call, Response<BaseRestfulObject> response) {
                                        showToast("Reported!");
                                    }

                                    @Override
                                    public void onFailure(Call<BaseRestfulObject> call, Throwable t) {

                                    }
                                });
                            }
                        })
                        .show();
                return true;

            default:
                // Items not handled here fall through to the default handling, which reports
                // whether it consumed them.
                return super.onOptionsItemSelected(item);
        }
    }

    public BrocodeService getBrocodeService() {
        if (brocodeService == null) {
            // The service is built with this device's Android id.
            brocodeService = ServiceFactory.getDefaultBrocodeService(AndroidIdUtil.getAndroidId(getApplicationContext()));
        }
        return brocodeService;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Static reference to the foreground activity. onPause clears it, so it is null while this
        // screen is not in front.
        MyApplication.activity = this;
    }
    @Override
    protected void onPause() {
        super.onPause();
        MyApplication.activity = null;
    }

    public void showToast(String message) {
        Toast.makeText(this.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}
