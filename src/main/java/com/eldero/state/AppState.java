package com.eldero.state;

/**
 * 各界面之间共享的进程级状态标记.
 */
public class AppState {
	/** 频道排序保存后退出排序界面 */
	public static boolean exitFlag = false;
	/** 列表界面按了返回(资讯列表、LBS 列表) */
	public static boolean isBackPressed = false;
	/** 资讯列表正在显示 */
	public static boolean isInfoListShown = false;
	/** 首页已加载过 */
	public static boolean homeLoaded = false;
	/** 首页回到前台时需要重新请求 */
	public static boolean homeRefresh = false;
	/** 首页回到前台时需要重建 */
	public static boolean homeReset = false;
	/** 搜索界面已打开 */
	public static boolean searchActive = false;
	/** 登录界面不允许直接退出 */
	public static boolean exitDisabled = false;
	/** 订阅有变化 */
	public static boolean subscriptionChanged = false;
}
