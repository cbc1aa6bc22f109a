/*
 * Path and file-name helpers working on plain strings and java.io.File: base name, directory,
 * extension, parent, joining, splitting and escaping. Several helpers log a null input and return
 * null or -1 instead of throwing.
 */
package jp.co.sysalia.android;

import java.io.File;
import java.util.ArrayList;

public class FileUtil extends FileUtilImageSupport {
	
	/*
	 * ############################################################
	 * # 汎用機能
	 * ############################################################
	 */

	/*
	 * 最終更新日時を取得する
	 */
	public static long getLastModified( String path )		{ return getLastModified(new File(path)); }
	public static long getLastModified( File file )
	{
		// Returns -1 only for a null file; File.lastModified itself returns 0 for a missing file.
		long ltime = -1;
		if ( file == null )	{ Logger.error( FileUtil.class , "getLastModified" , "file is null." ); }
		else				{ ltime = file.lastModified(); }
		return ltime;
	}
	

	// LastのQuestion以降を削除する
	public static String trimLastQuestion( String path )
	{
		// The greedy (.+) makes the capture end at the last '?' that has text after it, e.g.
		// "a/b.png?v=1" becomes "a/b.png".
		return StringUtil.preg_match("\\?",path) ? StringUtil.preg_match("^(.+)\\?.+$",path,1) : path ;
	}
	
	// 最初の/を削除する
	public static String trimFirstSlash( String path )
	{
		ArrayList<String> matches = new ArrayList<String>();
		// Only one leading slash is removed: "//a" becomes "/a".
		return StringUtil.preg_match("^\\/(.*)$",path,matches) ? matches.get(1) : path ;
	}

	/*
	 * 絶対パスを取得する
	 */
	public static String[] getAbsolutePath( File[] list )
	{
		ArrayList<String> abspathlist = new ArrayList<String>();
		// A null array gives an empty array, and null entries are skipped, so the result may be
		// shorter than list.
		if ( list == null ) { return ArrayUtil.toStringArray(abspathlist); }
		for ( File file : list )
		{
			if ( !empty(file) ) { abspathlist.add(file.getAbsolutePath()); }
		}
		return ArrayUtil.toStringArray(abspathlist);
	}

	/*
	 * ############################################################
	 * # 汎用関数
	 * ############################################################
	 */
	public static boolean empty( File file )								{ return ( file==null ) ? true : false ; }
	public static boolean empty( File[] file )							{ return ( file==null ) ? true : false ; }


	/* 
	 * basename : path/to/abc.txt => abc.txt
	 */
	public static String basename( File file )
	{
		if ( file == null ) { Logger.error( FileUtil.class , "basename" , "path is null." ); return null; }
		return basename(file.getAbsolutePath());
	}
	public static String basename( String abspath )
	{
		if ( abspath == null ) { Logger.error( FileUtil.class , "basename" , "path is null." ); return null; }
		return new File(abspath).getName();
	}
	public static String dirname( File file )				{ return file==null ? null : dirname(file.getAbsolutePath()); }
	public static String dirname( String abspath )
	{
		if ( abspath == null ) { Logger.error( FileUtil.class , "dirname" , "path is null." ); return null; }
		// A path that isDir accepts is returned unchanged; otherwise it is cut at the last '/'.
		// For example, "/tmp/x.txt" gives "/tmp", "/x.txt" gives "/", and "x.txt" with no slash
		// gives the absolute path of ".".
		if ( !isDir(abspath) )
		{
			int slash_pos = abspath.lastIndexOf("/");
			if ( slash_pos < 0 ) 			{ abspath = (new File(".")).getAbsolutePath(); }
			else if ( slash_pos == 0 ) 	{ abspath = (new File("/")).getAbsolutePath(); }
			else { abspath = abspath.substring(0,slash_pos); }
		}
		return abspath;
	}
	
	public static String getAbsolutePath( String abspath )
	{
		return getAbsolutePath(new File(abspath));
	}
	
	public static String getAbsolutePath( File file )
	{
		if ( file == null ) { Logger.error( FileUtil.class , "getAbsolutePath" , "path is null." ); return null; }
		return file.getAbsolutePath();
	}
	
	/*
	 * 拡張子を取得する
	 */
	public static String getExtension( String abspath )
	{
		String base=FileUtil.basename(abspath);	int pos;
		// Takes the text after the last dot unless that dot ends the name: "a.tar.gz" gives "gz",
		// "a." and "a" give "", and ".bashrc" gives "bashrc".
		return ( ( (pos=base.lastIndexOf(".")) >= 0) && pos!=(base.length()-1) ) ? base.substring(pos+1) : "";
	}

	/*
	 * 拡張子を除いたファイル名を取得する
	 */
	public static String getName( String abspath )
	{
		String base=FileUtil.basename(abspath);	int pos;
		// Cuts at the last dot, so "a.tar.gz" gives "a.tar" and ".bashrc" gives an empty string.
		return ( (pos=base.lastIndexOf(".")) >= 0 ) ? base.substring(0,pos) : base;
	}
	
	/*
	 * 親パスを取得する
	 */
	public static String getParent( String abspath )
	{
		if ( abspath == null ) { Logger.error( FileUtil.class , "getParent" , "path is null." ); return null; }
		return (new File(abspath)).getParent();
	}
	public static boolean isAbsolutePath( String filename )				{ return StringUtil.preg_match("^/",filename); }
	public static boolean isRoot( String position )							{ return StringUtil.equals("/",position); }
	public static String join( String a , String b )			{ if ( StringUtil.empty(a) ) { return b; } else { if ( !a.endsWith("/") ) { a = String.format("%s/",a); } return URIUtil.resolve(a,b); } }
	public static String realpath( String path ) { return getAbsolutePath(path); }
	public static String[] split( String path )
	{
		if ( !isAbsolutePath(path) )
		{
			path = String.format("/%s",path);
		}
		// A relative path first gets a leading '/', so "a/b" and "/a/b" both split into ["", "a",
		// "b"], and slicing from 1 drops the empty first item, leaving ["a", "b"]. The root alone
		// yields a single empty string.
		return FileUtil.isRoot(path) ? new String[]{""} : ArrayUtil.slice(StringUtil.preg_split("/",path),1);
	}

	/*
	 * エスケープ
	 */
	public static String escape( String filename )
	{
		// Both '/' and ':' become '_', e.g. "a/b:c" becomes "a_b_c"; empty input is returned as
		// given.
		return StringUtil.empty(filename) ? filename : filename.replace("/","_").replace(":","_") ;
	}
}
