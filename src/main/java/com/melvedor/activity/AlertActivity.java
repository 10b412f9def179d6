/*
 * Shows the text passed in the "msg" extra with one OK button that closes the screen, and finishes
 * at once when there is no message. onNewIntent swaps in the new intent and re-reads it, so a
 * reused instance shows the latest message.
 */
package com.melvedor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melvedor.R;
import com.melvedor.activity.abstracts.BaseActivity;

public class AlertActivity extends BaseActivity implements View.OnClickListener
{

	private String msg;
	private View ok;
	private TextView message;

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// setIntent must come before initView, which reads getIntent(). Without it, the first
		// intent's message would be shown again.
		setIntent(intent);
		initView();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alert);
		initView();
	}

	public void initView()
	{
		Intent intent = getIntent();
		// msg is a field, so a new intent without "msg" keeps showing the previous message instead
		// of finishing.
		if (intent != null && intent.hasExtra("msg"))
		{
			msg = intent.getStringExtra("msg");
		}
		if (TextUtils.isEmpty(msg))
		{
			finish();
		}
		else
		{
			ok = findViewById(R.id.ok);
			message = (TextView) findViewById(R.id.message);
			message.setText(msg);
			ok.setOnClickListener(this);
		}
	}


	@Override
	public void onClick(View v)
	{
		finish();
	}
}
