/*
 * Shows the message-center page, whose content names the event route of the IntentDataBean passed
 * under "intentBean", or stays blank when none was sent.
 */
package com.fentador.shoppingguide.page.personal.msg;

import com.dtk.lib_base.entity.IntentDataBean;
import com.fentador.shoppingguide.ui.activity.base.PlainPageActivity;

/**
 * 消息中心
 */
public class MessageActivity extends PlainPageActivity {

    @Override
    protected void initPage() {
        tvTitle.setText("消息中心");
        IntentDataBean bean = (IntentDataBean) intent.getSerializableExtra("intentBean");
        tvContent.setText(bean == null ? "" : "来源：" + bean.getEventRoute());
    }
}
