/*
 * Text helpers: one strips fixed words from a title, and the other formats a double with up to one
 * to four decimal places, chosen by the DECIMALS_* codes.
 */
package app.com.yarun.kangxi.business.utils;

import app.com.yarun.kangxi.framework.utils.StringUtil;

import java.text.DecimalFormat;

/**
 * 过滤 字符，或者处理字符的一些方法
 */
public class FilterString {
	
	/**
	 * formatDecimalsBit expects these codes as decimalsBit; they are not the digit counts
	 * themselves.
	 */
	public static final int DECIMALS_1_BIT =10001;//保留一位小数
	public static final int DECIMALS_2_BIT =10002;//保留两位小数
	public static final int DECIMALS_3_BIT =10003;//保留三位小数
	public static final int DECIMALS_4_BIT =10004;//保留四位小数
	
	//过滤标题中的部分字段
	public static String filterTitle(String title){

		// A null or empty title gives an empty string rather than null.
		if (StringUtil.isNullOrEmpty(title)) 
		{
			return "";
		}
		
		String tempTitle = "";
		// replaceAll takes a regular expression, but these words hold no special characters, so
		// each one is removed wherever it appears.
		tempTitle  = title.replaceAll("处方","");//过滤掉标题中的“处方”
		tempTitle  = tempTitle.replaceAll("扬州版","");//过滤掉标题中的“扬州版”
		tempTitle  = tempTitle.replaceAll("高清","");//过滤掉标题中的“高清”
		return new String(tempTitle);
	}
	
	public static String formatDecimalsBit(double dataVlue, int decimalsBit){
		DecimalFormat df = new DecimalFormat();
		// '#' digits are optional, so trailing zeros drop: 1.50 with DECIMALS_2_BIT gives 1.5, and
		// 2.0 with DECIMALS_1_BIT gives 2. An unknown code keeps DecimalFormat's default pattern
		// for the default locale.
		switch (decimalsBit) {
		case DECIMALS_1_BIT:{
			String style2 = "0.#";
			df.applyPattern(style2);
		}break;
		case DECIMALS_2_BIT:{
			String style2 = "0.##";
			df.applyPattern(style2);
		}break;
		case DECIMALS_3_BIT:{
			String style2 = "0.###";
			df.applyPattern(style2);
		}break;
		case DECIMALS_4_BIT:{
			String style2 = "0.####";
			df.applyPattern(style2);
		}break;
		}
	
		return df.format(dataVlue); 
	}
}
