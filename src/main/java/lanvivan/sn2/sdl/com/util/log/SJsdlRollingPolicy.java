/*
 * Rolls a logback log over by renaming the active file to a timestamped name and trimming older
 * archives toward maxIndex. A plain-text history file beside the active log lists the archives by
 * bare name, one per line in UTF-8. start derives the history path. rollover then reads the
 * history, or scans the directory with the file name pattern, deletes entries from the front of
 * that list, renames the active file and rewrites the history. List order therefore decides which
 * archives go first.
 */
package lanvivan.sn2.sdl.com.util.log;

import ch.qos.logback.core.rolling.FixedWindowRollingPolicy;
import ch.qos.logback.core.rolling.RolloverFailure;
import ch.qos.logback.core.rolling.helper.RenameUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public  class SJsdlRollingPolicy extends FixedWindowRollingPolicy {
	private static final String ENCODE = "UTF-8";
	private static final String NUMBER_SYMBOL = "%i";
	private static final String LOG_EXT = ".log";
	private static final String LOG_REGEX = ".*";
	private static final String LOG_EXT_REGEX = "\\.log";
	private static final String DATE_FORMAT = "yyyyMMdd-HHmmss";

	private static final String SEARCH_EXT = ".";
	private static final String HISTORY_EXT = ".history";

	
	RenameUtil util;
	/**
	 * Stays null until start runs, and rollover builds a File from it, so start must come first.
	 */
	String historyMngFilePath = null;
	public SJsdlRollingPolicy(){
		util= new RenameUtil();
	}
	
	@Override
	public void start(){
		super.start();
	
		// The renamer is created in the constructor, before the policy has a context, so it
		// receives the context here.
		util.setContext(context);
		
		historyMngFilePath = this.getHistroyMngFile();
	}
	
	public void rollover() throws RolloverFailure {
		List<File>targetList = this.readHistory();
		
		// With no usable history, the directory scan rebuilds the list. Otherwise matching files
		// missing from the history are appended after the listed ones.
		if(targetList.size()==0){
			targetList = this.serachHistroyFile();
		}else{
			targetList = mergeHistroyFile(targetList);
		}
		List<File>newList = new ArrayList<File>(targetList);
		int size = targetList.size();
		
		// File count over
		if(this.getMaxIndex()<=size ){
			for(File f : targetList ){
				if(this.getMaxIndex()<=size ){
					boolean result = f.delete();
					if(result){
						newList.remove(f);
					}
					// size drops even when delete fails, and the undeleted file stays in newList.
					--size;
				}else{
					break;
				}
			}
		}
		
		// rename file
		String name = this.getLogReplaceName();
		util.rename(this.getActiveFileName(), name);
		newList.add(new File(name));
		
		// update histroy
		this.updateHistory(newList);
	}
	
	private List<File> readHistory(){
		List<File>list = new ArrayList<File>();
		File f = new File(historyMngFilePath);
		
		if(!f.exists()){
			return list;
		}
		
		BufferedReader br = null;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(f);
			br = new BufferedReader(new InputStreamReader(fis,ENCODE));
			String record = null;
			while( (record = br.readLine()) != null ){
				// Records are bare names resolved against the active file's directory. Names whose
				// files no longer exist are dropped.
				File file = new File(concatFile(record));
				if(file.exists()){
					list.add(file);
				}
			}
		}catch (Exception e){
		} finally {
			try {
				if (br != null)
					br.close();
			} catch (Exception e) {
			}
			try {
				if (fis != null)
					fis.close();
			} catch (IOException e) {
			}
		}
		
		return list;
	}
	
	private void updateHistory(List<File>newList){
		File f = new File(historyMngFilePath);
		BufferedWriter bw = null;
		FileOutputStream fos = null;
		try{
			// Overwrites the history with the full list each time. Write errors are ignored.
			fos = new FileOutputStream(f);
			bw = new BufferedWriter(new OutputStreamWriter(fos,ENCODE));
			for(File fi : newList){
				bw.write(fi.getName());
				bw.newLine();
			}
		} catch (Exception e) {
		} finally {
			try {
				if (bw != null)
					bw.close();
			} catch (Exception e) {
			}
			try {
				if (fos != null)
					fos.close();
			} catch (IOException e) {
			}
		}
	}
	
	private String getHistroyMngFile(){
		String name = this.getActiveFileName();
		int  pos= this.getExtPosition(name);
		// "logs/app.log" becomes "logs/app.history". A name with no dot gets ".history" appended.
		name = name.substring(0,pos)+HISTORY_EXT;
		return name;
	}
	private List<File> serachHistroyFile(){
		List<File>retFiles = new ArrayList<File>();
		File patternFile = new File(getFileNamePattern());
		String patternName = patternFile.getName();
		// "app.%i.log" becomes the regex "app..*\.log". Other dots in the name still match any
		// character.
		String regName = patternName.replace(NUMBER_SYMBOL,LOG_REGEX).replace(LOG_EXT, LOG_EXT_REGEX);
		
		// Scans the active file's directory, not the directory named in the pattern.
		File dir=new File(this.getDirName());
		// search histroy
		File[] files = dir.listFiles(getFileRegexFilter(regName));
		if (files != null) {
			// Oldest first, so the loop in rollover deletes the oldest matches.
			Arrays.sort(files, new FileComparator());
			retFiles = Arrays.asList(files);
		}
		return retFiles;
	}
	private List<File> mergeHistroyFile(List<File> hList){
		List<File>newList = new ArrayList<File>(hList);
		List<File>tmpList = this.serachHistroyFile();
		for(File f : tmpList){
			if(!hList.contains(f)){
				newList.add(f);
			}
		}
		return newList;
	}
	
	private String getLogReplaceName(){
		String name = this.getFileNamePattern();
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
		String sDate = sdf.format(new Date());
		name = name.replace(NUMBER_SYMBOL,sDate);
		int cnt =0 ;
		// If the timestamped name is taken, it tries timestamp-1, timestamp-2 and so on until a
		// free name is found.
		while(new File(name).exists()){
			++cnt;
			name = this.getFileNamePattern().replace(NUMBER_SYMBOL,sDate+"-"+cnt);
		}
		return name;
	}
	
	private  FilenameFilter getFileRegexFilter(final String regStr)
	{
		FilenameFilter filter = new FilenameFilter() {
			@Override
			public boolean accept(File dir, String name)
			{
				return name.matches(regStr);
			}
		};
		return filter;
	}
	private String getDirName(){
		File f =new File(this.getActiveFileName());
		String parent = f.getParent();
		// A bare file name has no parent, so the current directory is used.
		return  parent != null ? parent : ".";
	}
	
	private String concatFile(String fileName){
		String fname = fileName;
		String dirPath = getDirName();
		
		if(!dirPath.endsWith(File.separator)){
			dirPath = dirPath + File.separator;
		}
		return dirPath+fname;
	}
	private int getExtPosition(String name){
		int  position = name.lastIndexOf(SEARCH_EXT);

		// With no dot, the whole name is kept before the extension.
		if( position == -1 ){
			position = name.length();
		}
		return position;
	}
	private class FileComparator implements Comparator<File> {

		@Override
		public int compare(File file1, File file2) {

			// Orders files by ascending modification time. The long difference is mapped to -1, 0
			// or 1 instead of being cast to int, which could overflow.
			long diff = file2.lastModified() - file1.lastModified();
			if (diff > 0) {
				return -1;
			} else if (diff == 0) {
				return 0;
			} else {
				return 1;
			}
		}
	}
	
}
