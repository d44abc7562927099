/*
 * Turns game numbers into short display strings. Values of 1000 and up are loaded into the shared
 * BigNumber scratch and split into a mantissa and a count of thousands groups. That split is then
 * shown according to OptionsStore.numberFormat: mantissa with exponent, an "e" group exponent, or
 * named suffixes from the suffixes list with letter codes past them. formatShort() limits the
 * mantissa to about three significant digits, and the percent, multiplier and duration helpers
 * build on formatNumber(); initSuffixes() must fill the list before named suffixes are read.
 */
package com.galtevik.idleninjaprime.core;

import com.badlogic.gdx.utils.Array;
import com.galtevik.idleninjaprime.ui.OptionsStore;

public class NumberFormat {

	/**
	 * Indexed by thousands-group count, so index 1 is the group for 10^3. Filled by
	 * initSuffixes().
	 */
	public static final Array<String> suffixes = new Array<String>(true, 128);
	/**
	 * Shared by formatNumber() and formatViaScratch(). Each call overwrites it, so its value only
	 * holds within one call.
	 */
	public static BigNumber scratch = new BigNumber();
	
	public static String formatNumber(double value){
		if (Double.isNaN(value)){
			return "NaN";
		}else if (value < 1000){
			// Below 1000 the value is rounded to a whole number; for example, 12.5 shows as 13.
			return ""+(int)Math.round(value);
		}else{
			scratch.setValue(value);
			return formatBigCompact(scratch);
		}
	}
	
	public static String formatFloat(float value){
		if (value > 10){
			// Above 10 the value is shown as a multiplier; otherwise it is a fraction shown as a
			// percent, so 0.25 gives 25%.
			return "x"+formatNumber(value);
		}else{
			return formatNumber(value*100)+"%";
		}
	}
	
	//0 gives '~', 1-26 give 'a'-'z', 27-52 give 'A'-'Z'
	private static String letterSuffix(int ind){
		// For example, 2 gives 'b' (2+96) and 27 gives 'A' (27+38).
		return ((ind==0)? "~" : (ind<=26)? String.valueOf((char)(ind+96)) : String.valueOf((char)(ind+64-26)));
	}

	public static String formatWithCommas(long a){
		// %,d inserts the default locale's grouping separator.
		return String.format("%,d", a);
	}
	
	//numberFormat 2: mantissa and exponent, 1: thousands groups as "e", 0: named suffixes, letter codes past them
	public static String formatBig(BigNumber a){
		String result = "";
		
		if (OptionsStore.numberFormat==2){
			// The mantissa is rounded to two decimals, then the raw exponent follows: mantissa
			// 1.2345 with exponent 4 gives 1.23e4.
			return formatShort(Math.round(a.mantissa*100)/100.0)+"e"+a.exponent;
		}
		
		double mantissa = Math.round(a.mantissa*100);
		// small is the digit position within the thousands group and big is the group count;
		// exponent 5 gives small 2 and big 1.
		long small = a.exponent%3;
		long big = (a.exponent-small)/3;
		
		// With no thousands group, the plain value is shown without a suffix.
		if (big < 1){
			result += formatShort(a.toDouble());
			return result;
		}
		
		// The mantissa is shifted by small digits. Mantissa 1.2345 with exponent 4 rounds to 123,
		// and dividing by 10 gives 12.3, shown as 12.3k; with exponent 5 it stays 123.
		if (small == 0){
			mantissa /= 100;
		}else if (small == 1){
			mantissa /= 10;
		}
		
		// Rounding can reach a full group: 9.999 with small 2 rounds to 1000, while flooring gives
		// 999 instead.
		if (mantissa>=1000){
			mantissa = Math.floor(a.mantissa*100);
			if (small == 0){
				mantissa /= 100;
			}else if (small == 1){
				mantissa /= 10;
			}
		}
		
		result += formatShort(mantissa);
		
		// Named suffixes cover only groups below 100. At numberFormat 0, larger values fall
		// through to the letter codes.
		if (big < 100){
			if (OptionsStore.numberFormat==0){
				result += suffixes.get((int)big);
				return result;
			}
		}
		
		// numberFormat 1 shows the group exponent; big 2 gives "e6".
		if (OptionsStore.numberFormat == 1){
			result += "e"+(big*3);
			return result;
		}
		
		String bigThird = "";
		String bigSecond = "";
		String bigFirst = "";
		
		// Letter codes write big in base 53 with up to three digits, each through letterSuffix(),
		// and put them before the number. For example, big 150 gives ind1 44 and ind2 2, so the
		// code is "bR".
		int ind1 = (int)(big%53);
		int ind2 = (int)((big/53)%53);
		int ind3 = (int)((big/2809)%53);
		
		// Leading zero digits are dropped, but a middle zero prints '~' when a third digit exists.
		if (ind3>0){
			bigFirst = letterSuffix(ind3);
			bigSecond = letterSuffix(ind2);
		}else if (ind2>0){
			bigSecond = letterSuffix(ind2);
		}
		bigThird = letterSuffix(ind1);
		
		result = bigFirst+bigSecond+bigThird+result;
		return result;
	}
	
	
	public static void initSuffixes(){
		// The list is cleared first, so a repeat call does not append a second copy.
		suffixes.clear();
		suffixes.add("");//0
		suffixes.add("k");  //1
    	suffixes.add("m");
    	suffixes.add("b");
    	suffixes.add("t");  //4
    	suffixes.add("q");
    	suffixes.add("Q");
    	suffixes.add("s");
    	suffixes.add("S");  //8
    	suffixes.add("O");
    	suffixes.add("N");
    	suffixes.add("D");  //11
    	suffixes.add("UD");
    	suffixes.add("DD");
    	suffixes.add("TD");
    	suffixes.add("qD"); //15
    	suffixes.add("QD");
    	suffixes.add("sD");
    	suffixes.add("SD");
    	suffixes.add("OD");  //19
    	suffixes.add("ND");
    	suffixes.add("V");
    	suffixes.add("UV");
    	suffixes.add("DV");
    	suffixes.add("TV");
    	suffixes.add("qV");
    	suffixes.add("QV");
    	suffixes.add("sV");
    	suffixes.add("SV");
    	suffixes.add("OV");
    	suffixes.add("NV");
    	suffixes.add("T");
    	suffixes.add("UT");
    	suffixes.add("DT");
    	suffixes.add("TT");
    	suffixes.add("qT");
    	suffixes.add("QT");
    	suffixes.add("sT");
    	suffixes.add("ST");
    	suffixes.add("OT");
    	suffixes.add("NT");
    	suffixes.add("~q"); //41
    	suffixes.add("Uq");
    	suffixes.add("Dq");
    	suffixes.add("Tq");
    	suffixes.add("qq");
    	suffixes.add("Qq");
    	suffixes.add("sq");
    	suffixes.add("Sq");
    	suffixes.add("Oq");
    	suffixes.add("Nq");
    	suffixes.add("*Q");//51
    	suffixes.add("UQ");
    	suffixes.add("DQ");
    	suffixes.add("TQ");
    	suffixes.add("qQ");
    	suffixes.add("QQ");
    	suffixes.add("sQ");
    	suffixes.add("SQ");
    	suffixes.add("OQ");
    	suffixes.add("NQ"); //60
    	suffixes.add("~s");
    	suffixes.add("Us");
    	suffixes.add("Ds");
    	suffixes.add("Ts");//64
    	suffixes.add("qs");
    	suffixes.add("Qs");
    	suffixes.add("ss");
    	suffixes.add("Ss");//68
    	suffixes.add("Os");
    	suffixes.add("Ns");
    	suffixes.add("*S");
    	suffixes.add("US");//72
    	suffixes.add("DS");
    	suffixes.add("TS");
    	suffixes.add("qS");
    	suffixes.add("QS");//76
    	suffixes.add("sS");
    	suffixes.add("SS");
    	suffixes.add("OS");
    	suffixes.add("NS");//80
    	suffixes.add("~O");
    	suffixes.add("UO");
    	suffixes.add("DO");
    	suffixes.add("TO");//84
    	suffixes.add("qO");
    	suffixes.add("QO");
    	suffixes.add("sO");
    	suffixes.add("SO");//88
    	suffixes.add("OO");
    	suffixes.add("NO");
    	suffixes.add("~N");
    	suffixes.add("UN");//92
    	suffixes.add("DN");
    	suffixes.add("TN");
    	suffixes.add("qN");
    	suffixes.add("QN");//96
    	suffixes.add("sN");
    	suffixes.add("SN");
    	suffixes.add("ON");
    	suffixes.add("NN");//100
    	suffixes.add("C");
    	suffixes.add("UC");
    	suffixes.add("DC");
    	suffixes.add("TC");
	}
	
	public static String formatShort(double mantissa){
		String result;
		// A mantissa of 1000 or more is reformatted through formatBig with its own suffix.
		if (mantissa >= 1000){
			result = formatViaScratch(mantissa);
		}else if (mantissa >= 100){ //xxx
			// Three whole digits with the fraction truncated: 123.9 gives 123.
			result = ""+(int)Math.floor(mantissa);
		}else if (mantissa >= 10){ //xx.x
			// One decimal: 12.34 rounds to 123 and prints 12.3.
			mantissa = Math.round(mantissa*10);
			result = ""+((int)mantissa/10);
			result += "."+(int)(mantissa-(int)(mantissa/10)*10);
		}else if (mantissa >= 1){ //x.xx
			// Two decimals: 3.14159 rounds to 314 and prints 3.14.
			mantissa = Math.round(mantissa*100);
			result = ""+((int)mantissa/100);
			result += "."+((int)(mantissa-(int)(mantissa/100)*100)/10);
			result += (int)(mantissa-(int)(mantissa/100)*100-((int)((mantissa-(int)(mantissa/100)*100)/10)*10));
		}else if (mantissa >= 0.095){ //x.xx
			// Two decimals below 1: 0.456 rounds to 46 and prints 0.46. A value that rounds to 100
			// prints 1.00.
			mantissa = Math.round(mantissa*100);
			if (mantissa>=100){
				result = "1.00";
			}else{
				result = "0."+((int)mantissa/10)+((int)mantissa-(int)(mantissa/10)*10);
			}
		}else{ //x.xx
			// Smaller values print as hundredths; 0.05 gives 0.05.
			result = "0.0"+(int)Math.round(mantissa*100);
		}
		return result;
	}
	
	//values with at least one thousands group go to formatBig, smaller ones to formatNumber
	public static String formatBigCompact(BigNumber a){
		long small = a.exponent%3;
		long big = (a.exponent-small)/3;
		if (big >= 1){
			return formatBig(a);
		}
		double mantissa = Math.round(a.mantissa*100);
		
		if (small == 0){
			mantissa /= 100;
		}else if (small == 1){
			mantissa /= 10;
		}

		String result = "";
		
		if (big < 1){
			result += formatNumber(a.toDouble());
			return result;
		}
		
		if (mantissa>=1000){
			mantissa = Math.floor(a.mantissa*100);
			if (small == 0){
				mantissa /= 100;
			}else if (small == 1){
				mantissa /= 10;
			}
		}
		
		result += formatNumber(mantissa);
		
		String bigThird = "";
		String bigSecond = "";
		String bigFirst = "";
		
		int ind1 = (int)(big%53);
		int ind2 = (int)((big/53)%53);
		int ind3 = (int)((big/2809)%53);
		
		if (ind3>0){
			bigFirst = letterSuffix(ind3);
			bigSecond = letterSuffix(ind2);
		}else if (ind2>0){
			bigSecond = letterSuffix(ind2);
		}
		bigThird = letterSuffix(ind1);
		
		result = bigFirst+bigSecond+bigThird+result;
		return result;
	}
	
	public static String formatMultiplier(double value){
		// 12 gives x12 and 0.5 gives 50%.
		return (value >= 10)? "x"+formatNumber(value) : formatNumber(value*100)+"%";
	}

	public static String formatBonus(double value){
		// Bonus factor: 1.5 gives +50% and 3 gives x3.
		return (value >= 2)? "x"+formatNumber(value) : "+"+formatNumber((value-1)*100)+"%";
	}

	public static String formatGain(double value){
		return "+"+formatNumber(value*100)+"%";
	}
	
	public static String formatPercentRange(double value){
		// 0.05 gives formatShort(5), which is 5.00%; 0.0005 gives <0.1%.
		return (value > 10)? "x"+formatNumber(value) : (value > 0.1)? formatNumber(value*100)+"%"
				: (value == 0)? "0%" : (value < 0.001)? "<0.1%" : formatShort(value*100)+"%";
	}
	
	public static String formatPercentSimple(double value){
		// Unlike formatPercentRange, anything under 0.01 shows as 0%, and 0.05 shows as 5%.
		return (value > 10)? "x"+formatNumber(value) : (value > 0.1)? formatNumber(value*100)+"%"
				: (value < 0.01)? "0%" : formatNumber(value*100)+"%";
	}
	
	public static String formatDuration(double sec){
		// 90000 s gives 1 days 1 hr and 400 s gives 6 min 40 s; 300 s or less is shown in seconds
		// only.
		if (sec > 86400){
			int days = (int)Math.floor(sec/3600/24);
			return ""+days+" days "+(int)((sec-(days*24*3600))/3600)+" hr";
		}
		if (sec > 3600){
			int hr = (int)Math.floor(sec/3600);
			return ""+hr+" hr "+(int)((sec-(hr*3600))/60)+" min";
		}
		if (sec > 300){
			int min = (int)Math.floor(sec/60);
			return ""+min+" min "+(int)Math.round(sec-(min*60))+" s";
		}
		return ""+(int)Math.round(sec)+" s";
	}
	
	public static String formatViaScratch(double value){
		scratch.setValue(value);
		return NumberFormat.formatBig(scratch);
	}
	
	public static String formatOneDecimal(double value){
		// 2.46 rounds to 25 and prints 2.5.
		value = Math.round(value*10);
		return ""+((int)value/10)+"."+(int)(value-(int)(value/10)*10);
	}
	
	public static String formatMinutes(double sec){
		// Whole minutes, truncated: 119 s gives 1 min.
		return ""+(int)Math.floor(sec/60)+" min";
	}
}
