/*
 * Reads the key once in onCreate, turns it into resource names at run time and fills the two text
 * views. An unknown or missing key leaves the layout's own text in place.
 */
package com.elterix.apexconsumer.activity;

import android.os.Bundle;
import android.widget.TextView;

import java.util.Locale;

import androidx.appcompat.app.AppCompatActivity;

import com.elterix.apexconsumer.R;

/**
 * Explains one metric. The "CONST_TOOLTIP" extra names it (CONST_TOOLTIP_TOTAL_DISTANCE,
 * CONST_TOOLTIP_HEAT_MAPS …); its title and text are the strings tooltip_total_distance_title and
 * tooltip_total_distance_description, and so on. OK closes the screen.
 */
public class ActivityToolTip extends AppCompatActivity
{
  @Override
  protected void onCreate( Bundle savedInstanceState )
  {
    super.onCreate( savedInstanceState );
    setContentView( R.layout.activity_tool_tip );

    // "CONST_TOOLTIP_HSR" gives the resource names tooltip_hsr_title and tooltip_hsr_description.
    String key = getIntent().getStringExtra( "CONST_TOOLTIP" );
    // Assumes the key starts with CONST_: the first six characters are dropped without a check.
    // Locale.ROOT keeps the lowercasing the same under every device locale.
    String name = key == null ? "" : key.substring( "CONST_".length() ).toLowerCase( Locale.ROOT );
    int titleId = getResources().getIdentifier( name + "_title", "string", getPackageName() );
    int descriptionId = getResources().getIdentifier( name + "_description", "string", getPackageName() );
    // getIdentifier returns 0 for a missing name, so both strings must exist before either text
    // changes.
    if( titleId != 0 && descriptionId != 0 )
    {
      ( (TextView) findViewById( R.id.tooltip_title ) ).setText( titleId );
      ( (TextView) findViewById( R.id.tooltip_description ) ).setText( descriptionId );
    }

    findViewById( R.id.tooltip_close ).setOnClickListener( view -> finish() );
  }
}
