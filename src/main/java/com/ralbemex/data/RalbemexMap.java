/*
 * Keeps two static lookup tables that are filled once when the class loads. One maps email domain
 * suffixes, including the leading @, to the integer codes 1 to 8. The other maps tool id strings
 * to fragment classes. The private constructor stops instantiation, and the class's own methods
 * only read the maps after the static block.
 */
package com.ralbemex.data;

import com.ralbemex.tool.FragmentBystage;
import com.ralbemex.tool.FragmentCarTax;
import com.ralbemex.tool.FragmentCarloan;
import com.ralbemex.tool.FragmentCreditInfo;
import com.ralbemex.tool.FragmentHouseLoan;
import com.ralbemex.tool.FragmentHousePrepay;
import com.ralbemex.tool.FragmentOvertax;
import com.ralbemex.tool.FragmentP2PCompare;
import com.ralbemex.tool.FragmentTax;
import com.ralbemex.tool.FragmentWuXian;

import java.util.HashMap;

/**
 * 工具类，无关业务逻辑
 */
public final class RalbemexMap {

	private static HashMap<String, Integer> supportEmailMap;
	private static HashMap<String, Class> fragmentTools;
	static {
		supportEmailMap = new HashMap<String, Integer>();
		supportEmailMap.put("@qq.com", 1);
		supportEmailMap.put("@163.com", 2);
		supportEmailMap.put("@126.com", 3);
		supportEmailMap.put("@sina.com", 4);
		supportEmailMap.put("@sohu.com", 5);
		supportEmailMap.put("@hotmail.com", 6);
		supportEmailMap.put("@189.cn", 7);
		supportEmailMap.put("@139.com", 8);

		fragmentTools = new HashMap<String, Class>();
		fragmentTools.put("1001", FragmentHouseLoan.class);
		fragmentTools.put("1002", FragmentCarloan.class);
		fragmentTools.put("1003", FragmentWuXian.class);
		fragmentTools.put("1004", FragmentCreditInfo.class);
		fragmentTools.put("1005", FragmentOvertax.class);
		fragmentTools.put("1006", FragmentBystage.class);
		fragmentTools.put("1007", FragmentHousePrepay.class);
		fragmentTools.put("1008", FragmentTax.class);
		fragmentTools.put("1009", FragmentCarTax.class);
		fragmentTools.put("1010", FragmentP2PCompare.class);
	}

	private RalbemexMap() {
	}

	/**
	 * Returns a fresh shallow copy, so callers can add or remove entries without changing the
	 * shared table.
	 */
	public static HashMap<String, Integer> getAllSupportEmailMap() {
		HashMap<String, Integer> retMap = new HashMap<String, Integer>();
		retMap.putAll(supportEmailMap);
		return retMap;
	}

	/**
	 * For example, "1005" gives FragmentOvertax.class, null or "" falls back to "1001" and gives
	 * FragmentHouseLoan.class, and an unknown id such as "2000" gives null from HashMap.get.
	 */
	public static Class getCurrentTool(String toolId) {
		if (toolId == null || toolId.equals("")) {
			return fragmentTools.get("1001");
		} else {
			return fragmentTools.get(toolId);
		}
	}

}
