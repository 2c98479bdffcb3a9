/*
 * Lets the user edit their nickname. The field opens filled with the current nickname, and a
 * toolbar save item checks the text before handing it to the presenter with the token. A clear
 * button empties the field, and a text watcher keeps that button visible only while there is text.
 * When the presenter reports success through onSettingSaved, the activity shows a toast, posts an
 * update event on the event bus and closes.
 */
package com.pelnemex.reader.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.pelnemex.reader.App;
import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.event.UpdateSuccessEvent;

import base.MvpActivity;

import bus.EventBus;

import app.presenter.NicknamePresenter;

import contract.SettingsPresenter;
import contract.SettingsView;

import util.ToastUtil;

public class UpdateInfoActivity extends MvpActivity<SettingsPresenter> implements SettingsView {
    @BindView(R.id.input)
    public EditText inputName;

    @BindView(R.id.clear)
    public View clear;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_update_info;
    }

    @Override
    public SettingsPresenter createPresenter() {
        return new NicknamePresenter();
    }

    @Override
    public void initListeners() {
        setToolbarTitleRes(R.string.update_info);
        inputName.setText(App.getUser().nickName);
        // Setting the selection to the nickname's length puts the cursor after its last character,
        // ready for editing.
        inputName.setSelection(App.getUser().nickName.length());

        addToolbarRightItem(R.string.save, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = inputName.getText().toString();
                // Empty text shows the input prompt and sends nothing. A name longer than 16
                // characters (for example 17) shows the length tip and is also not sent. Only 1 to
                // 16 characters reach the presenter.
                if (!TextUtils.isEmpty(name)) {
                    if (name.length() > 16) {
                        ToastUtil.show(R.string.update_tips);
                    } else {
                        presenter.updateSetting(App.getTokenId(), name);
                    }
                } else {
                    ToastUtil.show(R.string.input_tips);
                }
            }
        });

        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputName.setText("");
            }
        });

        inputName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The check runs on every change, so the clear button hides as soon as the field
                // becomes empty. This includes the empty text set by the clear button itself.
                if (TextUtils.isEmpty(s.toString())) {
                    clear.setVisibility(View.GONE);
                } else {
                    clear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onSettingSaved() {
        ToastUtil.show(R.string.update_success);
        // The event is posted before finish, so subscribers to UpdateSuccessEvent can react to the
        // new nickname while this screen closes.
        EventBus.getInstance().post(new UpdateSuccessEvent());
        finish();
    }
}
