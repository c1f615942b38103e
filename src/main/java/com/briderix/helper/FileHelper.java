/*
 * Loads level definitions from classpath XML files and keeps player progress in one private
 * SharedPreferences file. handleMap runs a SAX parse through XMLHandler and returns the Map it
 * built. Every other method reads or writes a single key in that same file. A getter therefore
 * sees whatever the matching setter last committed, or its default when the key was never written.
 * Setters use commit(), which writes synchronously on the calling thread.
 */
package com.briderix.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.briderix.mode.Map;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class FileHelper {

	public static Map handleMap(int id) {
		// 获得SAXParserFactory的实例
		SAXParserFactory spf = SAXParserFactory.newInstance();
		// Namespace awareness makes the parser fill in localName, which XMLHandler compares
		// against its tag names; without it localName can arrive empty.
		spf.setNamespaceAware(true);
		// The file is read through the class loader rather than Android's AssetManager, so it must
		// sit under assets/xml/ on the classpath; id 3 reads map_3.xml. try-with-resources closes
		// the stream on every exit path.
		try (InputStream in = FileHelper.class.getClassLoader()
				.getResourceAsStream("assets/xml/map_" + id + ".xml")) {
			// 从SAXParserFactory中获得SAXParser
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			XMLHandler handler = new XMLHandler();
			xr.setContentHandler(handler);
			xr.parse(new InputSource(in));
			// Null if the handler never reached the end of the document.
			return handler.getMap();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached only after one of the checked parser or I/O exceptions above, which are printed
		// and swallowed, so callers must cope with a null Map.
		return null;
	}

	public static int getPayPrice() {
		return 900;
	}

	/**
	 * 是否第一次进入程序。
	 * 
	 * @return true是，false不是。
	 */
	public static boolean isFirstGame(Context context) {
		SharedPreferences pref = context.getSharedPreferences("lianliankan",
				Context.MODE_PRIVATE);
		// Defaults to true, so a fresh install counts as a first run until hideFirstGame writes
		// false.
		return pref.getBoolean("isFirst", true);
	}

	/**
	 * 设置是否第一次进入程序。
	 */
	public static void hideFirstGame(Context context) {
		SharedPreferences.Editor edit = context.getSharedPreferences("lianliankan",
				Context.MODE_PRIVATE).edit();
		edit.putBoolean("isFirst", false);
		// commit() blocks until the write is done; its boolean success result is ignored here.
		edit.commit();
	}

	/**
	 * 获取通过关卡数量。
	 */
	public static int getPassNum(Context context) {
		SharedPreferences pref = context.getSharedPreferences("lianliankan",
				Context.MODE_PRIVATE);
		return pref.getInt("passNum", 0);
	}

	/**
	 * 设置通过关卡数量。
	 */
	public static void setPassNum(Context context, int passNum) {
		SharedPreferences.Editor edit = context.getSharedPreferences("lianliankan",
				Context.MODE_PRIVATE).edit();
		edit.putInt("passNum", passNum);
		edit.commit();
	}

	/**
	 * 获取关卡是否已经解锁。
	 * 
	 * @param passId
	 *            关卡编号
	 */
	public static boolean getPassOpen(Context context, int passId) {
		SharedPreferences pref = context.getSharedPreferences("lianliankan",
				Context.MODE_PRIVATE);
		// Unlock flags use keys such as map_7 and default to locked when never written.
		return pref.getBoolean("map_" + passId, false);
	}

	/**
	 * 设置关卡是否开启（解锁）。
	 * 
	 * @param passId
	 *            关卡编号
	 * @param isOpen
	 *            是否开启
	 */
	public static void setPassOpen(Context context, int passId, boolean isOpen) {
		SharedPreferences.Editor edit = context.getSharedPreferences("lianliankan",
				Context.MODE_PRIVATE).edit();
		edit.putBoolean("map_" + passId, isOpen);
		edit.commit();
	}

	/**
	 * 获取关卡通过情况。
	 * 
	 * @param passId
	 *            关卡编号
	 */
	public static int getPlayPoint(Context context, int passId) {
		SharedPreferences pref = context.getSharedPreferences("lianliankan",
				Context.MODE_PRIVATE);
		// Per-level results are keyed by the bare number, e.g. passId 7 uses key 7, which is
		// separate from the map_7 unlock key.
		return pref.getInt(passId + "", 0);
	}

	/**
	 * 设置每个关卡通过的情况。
	 * 
	 * @param passId
	 *            关卡编号
	 * @param point
	 *            通关情况
	 */
	public static void setPlayPoint(Context context, int passId, int point) {
		SharedPreferences.Editor edit = context.getSharedPreferences("lianliankan",
				Context.MODE_PRIVATE).edit();
		edit.putInt(passId + "", point);
		edit.commit();
	}

	/**
	 * 获取玩家当前点数。
	 */
	public static int getCurPoint(Context context) {
		SharedPreferences pref = context.getSharedPreferences("lianliankan",
				Context.MODE_PRIVATE);
		// Current points share the key money with setCurPoint and default to 0.
		return pref.getInt("money", 0);
	}

	/**
	 * 设置玩家当前金钱数。
	 * 
	 * @param num
	 */
	public static void setCurPoint(Context context, int num) {
		SharedPreferences.Editor edit = context.getSharedPreferences("lianliankan",
				Context.MODE_PRIVATE).edit();
		edit.putInt("money", num);
		edit.commit();
	}

	/**
	 * 获取放大镜数量
	 */
	public static int getMagnifier(Context context) {
		SharedPreferences pref = context.getSharedPreferences("lianliankan",
				Context.MODE_PRIVATE);
		return pref.getInt("magnifier", 0);
	}

	/**
	 * 设置放大镜数量
	 */
	public static void setMagnifier(Context context, int num) {
		SharedPreferences.Editor edit = context.getSharedPreferences("lianliankan",
				Context.MODE_PRIVATE).edit();
		edit.putInt("magnifier", num);
		edit.commit();
	}

	/**
	 * 获取刷新卡数量
	 */
	public static int getRefresh(Context context) {
		SharedPreferences pref = context.getSharedPreferences("lianliankan",
				Context.MODE_PRIVATE);
		return pref.getInt("refresh", 0);
	}

	/**
	 * 设置刷新卡数量
	 * 
	 * @param num
	 */
	public static void setRefresh(Context context, int num) {
		SharedPreferences.Editor edit = context.getSharedPreferences("lianliankan",
				Context.MODE_PRIVATE).edit();
		edit.putInt("refresh", num);
		edit.commit();
	}

	/**
	 * 获取闹钟数量
	 */
	public static int getClock(Context context) {
		SharedPreferences pref = context.getSharedPreferences("lianliankan",
				Context.MODE_PRIVATE);
		return pref.getInt("clock", 0);
	}

	/**
	 * 设置闹钟数量
	 */
	public static void setClock(Context context, int num) {
		SharedPreferences.Editor edit = context.getSharedPreferences("lianliankan",
				Context.MODE_PRIVATE).edit();
		edit.putInt("clock", num);
		edit.commit();
	}
}
