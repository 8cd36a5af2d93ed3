/*
 * Runs a two-step update in the background: a download through UpdaterService, then an install
 * through InstallService while a JDialogProgressSynchronize is shown. The install runs only when
 * the download reports true. The static alreadyStart flag makes synchronize ignore calls while a
 * run is in progress. Every exit path of both workers calls finish to clear the flag, so a later
 * call can start again.
 */
package com.dorlavia.updater.ihm;

import com.dorlavia.swing.progress.PSwingWorker;
import com.dorlavia.swing.progress.ProgressBarListener;
import com.dorlavia.updater.InstallService;
import com.dorlavia.updater.ServiceUtil;
import com.dorlavia.updater.UpdaterService;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;

public class UpdaterIhm {

	private static boolean alreadyStart = false;
	
	/**
	 * Making the method synchronized at class level makes the check-and-set of alreadyStart atomic
	 * for concurrent callers.
	 */
	public static synchronized void synchronize(final JFrame frame, final ConfigJDialogProgressSynchronize configJDialogProgressSynchronize, String localPath, String uri) {
		if(!alreadyStart){
			alreadyStart = true;
			final ServiceUtil serviceUtil = new ServiceUtil(localPath, uri);
			if(frame!=null && configJDialogProgressSynchronize!=null && serviceUtil!=null){
				launchDownload(frame, configJDialogProgressSynchronize, serviceUtil);
			}
		}
	}


	private static void launchInstall(JFrame frame, ConfigJDialogProgressSynchronize configJDialogProgressSynchronize, final ServiceUtil serviceUtil) {
		final JDialogProgressSynchronize dialogProgressSynchronize = new JDialogProgressSynchronize(frame,configJDialogProgressSynchronize);
		
		new PSwingWorker(new ProgressBarListener(dialogProgressSynchronize,dialogProgressSynchronize.getjProgressBar())){
			@Override
			protected Object doInBackground() throws Exception {
				dialogProgressSynchronize.setVisible(true);
				// Install time is measured to enforce the minimum display time: a 1200 ms install
				// is followed by a 3800 ms sleep, and installs of five seconds or more add no
				// wait.
				long timeBegin = System.currentTimeMillis();
				new InstallService(serviceUtil).install();
				long timeEnd = System.currentTimeMillis();
				// keep the dialog visible for at least 5 seconds
				if((timeEnd-timeBegin)<5000){
					Thread.sleep(5000-(timeEnd-timeBegin));
				}
				return null;
			}
			@Override
			protected void done() {
				// get() rethrows any failure from doInBackground so it can be logged; the dialog
				// is disposed and the flag cleared in either case.
				try {
					get();
				} catch (Throwable e) {
					Logger.getLogger(UpdaterIhm.class.getName()).log(Level.SEVERE, null, e);
				}
				dialogProgressSynchronize.dispose();
				finish();
			}
		}.execute();
		
	}

	
	private static void launchDownload(final JFrame frame, final ConfigJDialogProgressSynchronize configJDialogProgressSynchronize, final ServiceUtil serviceUtil) {
		new PSwingWorker(){
			@Override
			protected Object doInBackground() throws Exception {
				UpdaterService updaterService = new UpdaterService(serviceUtil);
				return updaterService.download();

			}
			@Override
			protected void done() {
				try {
					// Only a Boolean.TRUE result from download moves on to install; false, null or
					// any other value ends the run.
					if(get() instanceof Boolean && get()==Boolean.TRUE) {
						launchInstall(frame, configJDialogProgressSynchronize, serviceUtil);
					}else{
						finish();
					}
				} catch (Throwable e) {
					// A failure in the download, or in starting the install, is logged and still
					// clears the flag.
					Logger.getLogger(UpdaterIhm.class.getName()).log(Level.SEVERE, null, e);
					finish();
				}
			}
		}.execute();
		
	}
	
	
	private static void finish() {
		alreadyStart = false;		
	}

}
