/*
 * Renders an HTML asset as styled, scrollable text. onCreate inflates the layout, makes the back
 * label finish the screen and sends the launching Intent's data Uri to loadUrl. loadUrl reads that
 * asset through readStream, and onNewIntent reloads from a later Intent.
 */
package com.lorrora.droid;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.ecyao.wxmp14.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class V14DcsCActivity extends Activity implements View.OnClickListener {
	
	private Uri mIntentUrl;
	private TextView mContentView;
	private TextView backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		Intent intent = this.getIntent();
		if (intent != null) {
			try {
				mIntentUrl = intent.getData();
			} catch (Exception e) {
				
			}
		}
		// The views are looked up only after this inflates the layout; before it, findViewById
		// returns null and setMovementMethod would throw.
		setContentView(R.layout.activity_web_preview);
		backButton = findViewById(R.id.text3);
		mContentView = findViewById(R.id.pwebView1);
		mContentView.setMovementMethod(ScrollingMovementMethod.getInstance());

		backButton.setOnClickListener(this);
		loadUrl(mIntentUrl);
	}
	
	/**
	 * Reads 1024-byte chunks until read returns -1 and decodes UTF-8 once at the end, so a
	 * character split across two chunks stays whole.
	 */
	private String readStream(InputStream is) throws Exception {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		byte[] arr = new byte[1024];
		int i = is.read(arr);
		while(i != -1)
		{
			bo.write(arr, 0, i);
			i = is.read(arr);
		}
		return bo.toString("UTF-8");
	}
	
	public void loadUrl(Uri url) {
		InputStream is = null;
		AssetManager assets = getAssets();
		// The Uri's string form is the asset path as-is; a missing asset or a null Uri is
		// swallowed and the text stays as it was.
		try {
			is = assets.open(url.toString());
			String str = readStream(is);
			mContentView.setText(Html.fromHtml(str));
		} catch (Exception e) {
			
		} finally {
			try {
				if(is != null) {
					is.close();
				}
			} catch (Exception e) {
				
			}
		}
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// mIntentUrl is not updated here, so it keeps the launch Uri; an Intent without data keeps
		// the current text.
		if(intent != null) {
			if(intent.getData() != null) {
				loadUrl(intent.getData());
			}
		}
	}

}
