/*
 * Collects a rental listing. Text fields are typed in, while the four pick fields are filled by
 * launching HouseChooseActivity with a flag and a list of names, then reading its answer in
 * onActivityResult. The title bar listener calls submit, which checks the required fields and the
 * saved user before sending through HouseRequestHelper. The reply to request id 524291 either
 * closes the screen with RESULT_OK on code "500" or toasts the message.
 */
package com.ralnevio.duolake.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.core.ui.ViewInject;
import com.ralnevio.duolake.data.LoginBean;
import com.ralnevio.duolake.data.helper.HouseRequestHelper;
import com.ralnevio.duolake.data.house.HouseSortEntity;
import com.ralnevio.duolake.utils.HouseXmlParser;
import com.ralnevio.duolake.utils.TitleBars;

import java.util.List;

/**
 * Publishes a house for rent; room type, identity, orientation and decoration are picked in
 * HouseChooseActivity. Answers RESULT_OK once the server has it.
 */
public class HousePublishActivity extends BaseActivity {

    @BindView(id = R.id.house_publish_title_et)
    private EditText titleEdit;
    @BindView(id = R.id.house_publish_rent_et)
    private EditText rentEdit;
    @BindView(id = R.id.house_publish_community_et)
    private EditText communityEdit;
    @BindView(id = R.id.house_publish_content_et)
    private EditText contentEdit;
    @BindView(id = R.id.house_publish_contact_et)
    private EditText contactEdit;
    @BindView(id = R.id.house_publish_mobile_et)
    private EditText mobileEdit;
    @BindView(id = R.id.house_publish_orientation_tv, click = true)
    private TextView orientationText;
    @BindView(id = R.id.house_publish_decoration_tv, click = true)
    private TextView decorationText;
    @BindView(id = R.id.house_publish_room_tv, click = true)
    private TextView roomText;
    @BindView(id = R.id.house_publish_identity_tv, click = true)
    private TextView identityText;

    /**
     * These are the values sent on submit: room and identity hold IDs from the chooser, the others
     * hold display names. All start null, and submit rejects a null room or identity but lets
     * orientation and decoration go out null.
     */
    private String orientation, decoration, room, roomName, identity;

    @Override
    public void setRootView() {
        setContentView(R.layout.csl_house_publish_activity);
    }

    @Override
    public void initWidget() {
        TitleBars.createInfoPublishTitleBar(mActivity).setTitleBarListener(new HousePublishTitleBarClick(this));
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.house_publish_orientation_tv:
                // Orientation and decoration offer fixed resource arrays, while room and identity
                // offer names parsed from XML, with the leading row dropped by names().
                choose(101, getResources().getStringArray(R.array.house_orientations));
                break;
            case R.id.house_publish_decoration_tv:
                choose(102, getResources().getStringArray(R.array.house_decorations));
                break;
            case R.id.house_publish_room_tv:
                choose(103, names(HouseXmlParser.parseRoomXml(this)));
                break;
            case R.id.house_publish_identity_tv:
                choose(104, names(HouseXmlParser.loadFromList(this)));
                break;
        }
    }

    /** The names of a filter list without its first row, the "any" row. */
    private static String[] names(List<HouseSortEntity> list) {
        // Example: parsed rows [any, A, B] give an array of size 2, and the loop copies rows 1 and
        // 2 into slots 0 and 1, giving [A, B].
        String[] names = new String[list.size() - 1];
        for (int i = 1; i < list.size(); i++) {
            names[i - 1] = list.get(i).getName();
        }
        return names;
    }

    private void choose(int flag, String[] names) {
        Intent intent = new Intent(this, HouseChooseActivity.class);
        intent.putExtra(HouseChooseActivity.KEY_FLAG, flag);
        intent.putExtra(HouseChooseActivity.KEY_NAMES, names);
        // The flag serves as both the request code and the KEY_FLAG extra, so onActivityResult can
        // tell the four pickers apart by the code the chooser returns.
        startActivityForResult(intent, flag);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data Intent, as when the chooser closes without setting one, leaves earlier
        // choices unchanged.
        if (data == null) {
            return;
        }
        String name = (String) data.getSerializableExtra("choose_obj");
        // The chooser answers with its flag as the result code.
        switch (resultCode) {
            case 101:
                orientation = name;
                orientationText.setText(name);
                break;
            case 102:
                decoration = name;
                decorationText.setText(name);
                break;
            case 103:
                // Room and identity keep the chooser's "choose_ID" for the request; the name
                // drives the label and, for the room, is also sent as roomName.
                room = data.getStringExtra("choose_ID");
                roomName = name;
                roomText.setText(name);
                break;
            case 104:
                identity = data.getStringExtra("choose_ID");
                identityText.setText(name);
                break;
        }
    }

    final void submit() {
        String title = titleEdit.getText().toString().trim();
        String rent = rentEdit.getText().toString().trim();
        String community = communityEdit.getText().toString().trim();
        String contact = contactEdit.getText().toString().trim();
        String mobile = mobileEdit.getText().toString().trim();
        // Content is optional; every other text field, plus room and identity, must be set, or a
        // toast is shown and nothing is sent.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(rent) || TextUtils.isEmpty(community)
                || TextUtils.isEmpty(contact) || TextUtils.isEmpty(mobile) || room == null || identity == null) {
            ViewInject.toast(getString(R.string.toast_house_publish_incomplete));
            return;
        }
        // Without a saved user, login opens and the method returns without finishing, so the typed
        // form is still there when the user comes back.
        LoginBean user = mUserPreference.getObject("APP_USER_KEY");
        if (user == null) {
            showActivity(this, LoginActivity.class);
            return;
        }
        showProgressDialog();
        HouseRequestHelper.publishHouse(this, user.id, title, rent, room, roomName, identity, orientation, decoration,
                community, contentEdit.getText().toString().trim(), contact, mobile);
    }

    @Override
    protected void dispatchNetResponse(String code, int requestId, String body, Object ext) {
        // Only the publish reply is handled here: success sets RESULT_OK for the caller and
        // closes, and any other code toasts ext as the message. The base class still gets every
        // response afterwards.
        if (requestId == 524291) {
            if ("500".equals(code)) {
                ViewInject.toast(getString(R.string.toast_house_publish_success));
                setResult(RESULT_OK);
                finish();
            } else {
                ViewInject.toast(this, ext.toString());
            }
        }
        super.dispatchNetResponse(code, requestId, body, ext);
    }
}
