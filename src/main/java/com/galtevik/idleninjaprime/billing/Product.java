/*
 * Catalog entry with a sku, consumable flag and price string; the constructor leaves title and
 * description null.
 */
package com.galtevik.idleninjaprime.billing;

public class Product
{
	
	public String sku;
	public String title;
	public String description;
	public boolean consumable;
	public String price;
	
	public Product( String s, boolean c, String j )
	{
		sku = s;
		consumable = c;
		price = j;
	}
	
}
