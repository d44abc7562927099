/*
 * Prints messages, or numbers in NumberFormat's short form, to standard output.
 */
package com.galtevik.idleninjaprime.billing;

import com.galtevik.idleninjaprime.core.NumberFormat;

public class Logger
{

	public static void logNumber( double num )
	{
		System.out.println( NumberFormat.formatShort( num ) );
	}
	
	public static void log( String msg )
	{
		System.out.println( msg );
	}

}
