/*
 * A throttled submit tap passes the trimmed texts to the presenter. The presenter answers through
 * updateSubmitFeed, which only closes the screen. Validation and any messages are left to the
 * presenter; this view only reads the fields.
 */
package com.example.vista3d.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.vista3d.R;
import com.example.vista3d.base.BaseActivity;
import com.example.vista3d.model.base.ResponseData;
import com.example.vista3d.mvp.contract.mine.FeedbackContract;
import com.example.vista3d.mvp.presenter.mine.FeedbackPresenter;
import com.part.youjiajob.corecommon.utils.MyClickUtils;

/**
 * Feedback form: content and contact go to FeedbackPresenter.jobfeedback, which checks them; the
 * screen closes once the feedback is stored.
 */
public class FeedbackActivity extends BaseActivity<FeedbackPresenter> implements FeedbackContract.IFeedbackView {
    private EditText mEtContent;
    private EditText mEtContact;
    private TextView mTvSubmit;

    @Override
    protected int getLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    protected FeedbackPresenter createPresenter() {
        return new FeedbackPresenter(this);
    }

    @Override
    protected void initView() {
        initToolbar("意见反馈");
        mEtContent = findViewById(R.id.et_content);
        mEtContact = findViewById(R.id.et_contact);
        mTvSubmit = findViewById(R.id.tv_submit);
    }

    @Override
    protected void setListener() {
        super.setListener();
        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastClick returns true when a tap is allowed, so a false result drops a
                // repeated tap.
                if (!MyClickUtils.isFastClick()) {
                    return;
                }
                // Both values are trimmed, so input made only of spaces arrives as an empty
                // string.
                mPresenter.jobfeedback(mEtContent.getText().toString().trim(), mEtContact.getText().toString().trim());
            }
        });
    }

    @Override
    public void updateSubmitFeed(ResponseData responseData) {
        // The response body is not inspected here.
        finish();
    }
}
