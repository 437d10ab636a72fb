/*
 * Declares int codes used as flags for returned data, and each value is the number in its name.
 * The exceptions are the _ALT names, which repeat 1002, 1004 and 1005. As static final ints they
 * can serve as switch case labels, but two names with one value cannot both label cases in the
 * same switch, and a received 1002 matches CODE_1002 and CODE_1002_ALT alike. Groups are not kept
 * in numeric order.
 */
package com.synolor.wmi.app.state;

public class RequestCodes {

	//返回数据时的标志代码
	public static final int CODE_1117 = 1117;
	/**
	 * The 12xx run covers 1200 to 1207 with no gaps; 1117 above belongs to the 11xx run further
	 * down.
	 */
	public static final int CODE_1200 = 1200;
	public static final int CODE_1201 = 1201;
	public static final int CODE_1202 = 1202;
	public static final int CODE_1203 = 1203;
	public static final int CODE_1204 = 1204;
	public static final int CODE_1205 = 1205;
	public static final int CODE_1206 = 1206;
	public static final int CODE_1207 = 1207;
	
	/**
	 * This 13xx run stops at 1316, and 1317 to 1320 are declared later, so search by value, not by
	 * position in the file.
	 */
	public static final int CODE_1300 = 1300;
	public static final int CODE_1301 = 1301;
	public static final int CODE_1302 = 1302;
	public static final int CODE_1303 = 1303;
	public static final int CODE_1304 = 1304;
	public static final int CODE_1305 = 1305;
	public static final int CODE_1306 = 1306;
	public static final int CODE_1307 = 1307;
	public static final int CODE_1308 = 1308;
	public static final int CODE_1309 = 1309;
	public static final int CODE_1310 = 1310;
	public static final int CODE_1311 = 1311;
	public static final int CODE_1312 = 1312;
	public static final int CODE_1313 = 1313;
	public static final int CODE_1314 = 1314;
	public static final int CODE_1315 = 1315;
	public static final int CODE_1316 = 1316;
	
	/**
	 * 1000 stands alone here, and 1001 to 1005 come further down.
	 */
	public static final int CODE_1000 = 1000;
	
	/**
	 * These 2xxx groups run from 2200 to 2706, each numbered upward from its hundred.
	 */
	public static final int CODE_2200 = 2200;
	public static final int CODE_2201 = 2201;
	
	public static final int CODE_2300 = 2300;
	public static final int CODE_2301 = 2301;
	
	public static final int CODE_2400 = 2400;
	public static final int CODE_2401 = 2401;
	public static final int CODE_2402 = 2402;

	public static final int CODE_2500 = 2500;
	public static final int CODE_2501 = 2501;
	public static final int CODE_2502 = 2502; 
	public static final int CODE_2503 = 2503; 
	public static final int CODE_2504 = 2504; 
	public static final int CODE_2505 = 2505; 

	public static final int CODE_2600 = 2600;
	
	public static final int CODE_2700 = 2700;
	public static final int CODE_2701 = 2701;
	public static final int CODE_2702 = 2702;
	public static final int CODE_2703 = 2703;
	public static final int CODE_2704 = 2704;
	public static final int CODE_2705 = 2705;
	public static final int CODE_2706 = 2706;
	
	/**
	 * These continue the 13xx run that stops at 1316 above.
	 */
	public static final int CODE_1317 = 1317;
	public static final int CODE_1318 = 1318;
	public static final int CODE_1319 = 1319;
	public static final int CODE_1320 = 1320;
	
	/**
	 * The 14xx group starts at 1401; there is no 1400.
	 */
	public static final int CODE_1401 = 1401;
	public static final int CODE_1402 = 1402;
	public static final int CODE_1403 = 1403;
	public static final int CODE_1404 = 1404;
	
	public static final int CODE_1500 = 1500;
	public static final int CODE_1501 = 1501;
	
	public static final int CODE_1600 = 1600;
	
	public static final int CODE_1700 = 1700;
	public static final int CODE_1701 = 1701;
	public static final int CODE_1702 = 1702;
	public static final int CODE_1703 = 1703;
	
	public static final int CODE_1800 = 1800;
	public static final int CODE_1801 = 1801;
	
	public static final int CODE_1900 = 1900;
	public static final int CODE_1901 = 1901;
	
	/**
	 * The 2000 and 2100 series sit here, apart from the 2200 to 2706 groups above.
	 */
	public static final int CODE_2000 = 2000;
	public static final int CODE_2001 = 2001;
	
	public static final int CODE_2100 = 2100;
	public static final int CODE_2101 = 2101;
	public static final int CODE_2102 = 2102;
	public static final int CODE_2103 = 2103;
	public static final int CODE_2104 = 2104;
	
	public static final int CODE_1001 = 1001;
	public static final int CODE_1002 = 1002;
	public static final int CODE_1003 = 1003;
	public static final int CODE_1004 = 1004;
	public static final int CODE_1005 = 1005;
	/**
	 * These have the same values as CODE_1002, CODE_1004 and CODE_1005, so comparing a received
	 * code with either name gives the same result.
	 */
	public static final int CODE_1002_ALT = 1002;
	public static final int CODE_1004_ALT = 1004;
	public static final int CODE_1005_ALT = 1005;

	public static final int CODE_1100 = 1100;
	public static final int CODE_1101 = 1101;
	public static final int CODE_1102 = 1102;
	public static final int CODE_1103 = 1103;
	
	/**
	 * 1104 to 1116 continue 1100 to 1103 without a gap, and 1117 at the top completes the run.
	 */
	public static final int CODE_1104 = 1104;
	public static final int CODE_1105 = 1105;
	public static final int CODE_1106 = 1106;
	public static final int CODE_1107 = 1107;
	public static final int CODE_1108 = 1108;
	public static final int CODE_1109 = 1109;
	public static final int CODE_1110 = 1110;
	public static final int CODE_1111 = 1111;
	public static final int CODE_1112 = 1112;
	public static final int CODE_1113 = 1113;
	public static final int CODE_1114 = 1114;
	public static final int CODE_1115 = 1115;
	public static final int CODE_1116 = 1116;
}
