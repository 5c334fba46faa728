package com.ralnevio.duolake.activity;

import android.app.Activity;

/**
 * The map screen a product's place opens ("csl.map.lat", "csl.map.lng").
 */
public class BBGMapActivity extends Activity {
}
