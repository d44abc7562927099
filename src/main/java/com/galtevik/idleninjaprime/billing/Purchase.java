/*
 * One stored purchase, read from and written to Preferences under keys suffixed by its index.
 * Entry 2, for example, uses "sku 2", "date 2", "fulfilled 2" and the restored key.
 */
package com.galtevik.idleninjaprime.billing;

import com.badlogic.gdx.Preferences;

public class Purchase
{
	
	public String sku;
	public String purchaseDate;
	public boolean fulfilled;
	public boolean restored;
	
	public Purchase( Preferences prefs, int i )
	{
		sku = prefs.getString( "sku " + i );
		
		// If reading the date as a string throws, it is read as a long and turned into text
		// instead.
		try
		{
			purchaseDate = prefs.getString( "date " + i );
		}
		catch( Exception e )
		{
			purchaseDate = prefs.getLong( "date " + i ) + "";
		}
		
		fulfilled = prefs.getBoolean( "fulfilled " + i );
		restored = prefs.getBoolean( "restored" + i );
	}
	
	public Purchase( String s, String y, boolean f, boolean r )
	{
		sku = s;
		purchaseDate = y;
		fulfilled = f;
		restored = r;
	}

	public void saveTo( Preferences prefs, int i )
	{
		prefs.putString( "sku " + i, sku );
		prefs.putString( "date " + i, purchaseDate );
		prefs.putBoolean( "fulfilled " + i, fulfilled );
		prefs.putBoolean( "restored" + i, restored );
	}
	
}
