/*
 * Shows a product's introduction text, passed in the intent under "prod_introduce", below the
 * goods-detail title bar.
 */
package com.ralnevio.duolake.activity;

import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.utils.TitleBars;

/**
 * A product's introduction text, handed over under "prod_introduce".
 */
public class ProdIntroduceActivity extends BaseActivity {

    @BindView(id = R.id.prod_introduce_tv)
    TextView introduceTv;

    @Override
    public void setRootView() {
        setContentView(R.layout.csl_prod_introduce);
    }

    @Override
    public void initWidget() {
        TitleBars.createGoodDetailTitleBar(this);
        // When the extra is missing the value is null, and a TextView shows null as empty text.
        introduceTv.setText(getIntent().getStringExtra("prod_introduce"));
    }
}
