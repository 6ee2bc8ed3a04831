/*
 * Renders an HTML asset as styled, scrollable text and also holds four static colour parsers.
 * onCreate inflates the layout, makes the back label finish the screen and sends the launching
 * Intent's data Uri to loadUrl. loadUrl reads that asset through readStream, and onNewIntent
 * reloads from a later Intent. decode, decode2, decode3 and decode4 have identical bodies that
 * turn 3-, 6- or 8-digit hex into an android.graphics.Color, using no activity state.
 */
package com.lorrora.droid;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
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

public class V14TC2Activity extends Activity implements View.OnClickListener {
	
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

	/**
	 * Strips every '#' and brings a 3- or 6-digit form up to 8 digits, then moves the last two
	 * digits, taken as alpha, to the front. That gives the #AARRGGBB order Color.parseColor reads.
	 * For example, #ff0099 becomes "ff0099", then "ff0099ff", then "#ffff0099", so the appended ff
	 * makes it fully opaque.
	 */
	public static Color decode(String str){
        // Colours with transparency: use #RRGGBB or #RRGGBBAA, for example #ff0099.
        String color = str.replace("#", "").toLowerCase();
        if (color.length() == 3) {
            char[] chars = new char[]{color.charAt(0), color.charAt(0), color.charAt(1), color.charAt(1), color.charAt(2), color.charAt(2)};
            color = new String(chars);
        }
        if (color.length() == 6) {
            color = color + "ff";
        }
        // 只支持RGBA 如果没提供A的数据，则应用不透明
        if (color.length() == 8) {
            color = color.substring(6, 8) + color.substring(0, 6);
        } else {
            // Any other length, such as 4, 5 or 7 digits, lands here with the input as given. Only
            // the length is checked: a non-hex letter passes here and fails in Color.parseColor.
            throw new IllegalArgumentException("Color decode error. " + str);
        }

        return Color.valueOf(Color.parseColor("#" + color));
	}
	
	/**
	 * Same steps as decode. A 3-digit form doubles each digit first: "#F09" becomes "ff0099", then
	 * "ff0099ff", then "#ffff0099".
	 */
	public static Color decode2(String str){
        // Colours with transparency: use #RRGGBB or #RRGGBBAA, for example #ff0099.
        String color = str.replace("#", "").toLowerCase();
        if (color.length() == 3) {
            char[] chars = new char[]{color.charAt(0), color.charAt(0), color.charAt(1), color.charAt(1), color.charAt(2), color.charAt(2)};
            color = new String(chars);
        }
        if (color.length() == 6) {
            color = color + "ff";
        }
        // 只支持RGBA 如果没提供A的数据，则应用不透明
        if (color.length() == 8) {
            color = color.substring(6, 8) + color.substring(0, 6);
        } else {
            throw new IllegalArgumentException("Color decode error. " + str);
        }

        return Color.valueOf(Color.parseColor("#" + color));
	}
	
	/**
	 * Same steps as decode. For example, "#11223380" already has 8 digits, so only the reorder
	 * runs, giving "#80112233" with alpha 0x80, about half opaque.
	 */
	public static Color decode3(String str){
        // Colours with transparency: use #RRGGBB or #RRGGBBAA, for example #ff0099.
        String color = str.replace("#", "").toLowerCase();
        if (color.length() == 3) {
            char[] chars = new char[]{color.charAt(0), color.charAt(0), color.charAt(1), color.charAt(1), color.charAt(2), color.charAt(2)};
            color = new String(chars);
        }
        if (color.length() == 6) {
            color = color + "ff";
        }
        // 只支持RGBA 如果没提供A的数据，则应用不透明
        if (color.length() == 8) {
            color = color.substring(6, 8) + color.substring(0, 6);
        } else {
            throw new IllegalArgumentException("Color decode error. " + str);
        }

        return Color.valueOf(Color.parseColor("#" + color));
	}
	
	/**
	 * Same steps; a null argument throws NullPointerException at replace, and an empty string ends
	 * in the IllegalArgumentException. Every '#' is removed, so "#1#2#3" reads as "123" and
	 * decodes to "#ff112233".
	 */
	public static Color decode4(String str){
        // Colours with transparency: use #RRGGBB or #RRGGBBAA, for example #ff0099.
        String color = str.replace("#", "").toLowerCase();
        if (color.length() == 3) {
            char[] chars = new char[]{color.charAt(0), color.charAt(0), color.charAt(1), color.charAt(1), color.charAt(2), color.charAt(2)};
            color = new String(chars);
        }
        if (color.length() == 6) {
            color = color + "ff";
        }
        // 只支持RGBA 如果没提供A的数据，则应用不透明
        if (color.length() == 8) {
            color = color.substring(6, 8) + color.substring(0, 6);
        } else {
            throw new IllegalArgumentException("Color decode error. " + str);
        }

        return Color.valueOf(Color.parseColor("#" + color));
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
