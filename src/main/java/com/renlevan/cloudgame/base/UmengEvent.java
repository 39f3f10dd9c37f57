/*
 * Collects event name strings as public static final constants, one per tracked action such as
 * viewing game details, starting play, searching, sharing, signing in or tapping a message. As
 * compile-time constants they are inlined into every class that uses them.
 */
package com.renlevan.cloudgame.base;

public class UmengEvent {
    public static   final String  eventgamedetail="event_GameDetail";//游戏详情
    public static   final String  even_playgame="even_playgame";//开始游戏
    public static   final String  event_GI="event_GI";//游戏开始界面
    public static  final String eventSeek="event_seek";//游戏搜索
    public static  final String  event_menu="event_menu";//菜单
    public static  final String  event_gameDetailShare="event_gameDetailShare";//游戏详情分享
    public static  final String   event_signShare="event_signShare";//签到分享
    public static  final String   event_DownLoad="event_DownLoad";//游戏下载
    public static  final String  event_sign="event_sign";//游戏签到
    public static  final String  event_notice="event_notice";//公告
    public static  final String  event_MainAd="event_MainAd";//广告
    public static  final String  event_coupon="event_coupon";//优惠劵
    public static  final String  event_eventNotifi="event_eventNotifi";//消息点击
}
