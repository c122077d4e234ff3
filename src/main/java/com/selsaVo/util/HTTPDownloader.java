/*
 * Copies a log from a network element into a local file over a raw TCP socket on port 80. It picks
 * one of three request styles from the attached product's support flags. The caller builds an
 * HTTPDownloader, which reads the product support once, and calls run; run creates a
 * SecuPTPDownloader, SecuDownloader or Downloader and either starts it on a new thread or runs it
 * on the calling thread. Each downloader sends its request, skips the response header where its
 * style needs it, optionally writes a banner through addHeader, then streams the remaining bytes
 * into the target file. Failures are shown through MessageDialog rather than thrown.
 */
package com.selsaVo.util;

import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.CopyLogOperation;
import com.selsaVo.mlenum.LogAid;
import com.selsaVo.mlenum.NEModel;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.MessageDialog;
import com.selsaVo.pcgui.ProcessWindow;
import com.selsaVo.version.ProductSupport;
import com.selsaVo.version.SupportItem;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.Socket;
import java.net.SocketException;

public class HTTPDownloader {

    /**
     * Resolved when the object is built, so constructing an HTTPDownloader needs the top frame to
     * have an attached pair model; a later change of attachment is not seen by this instance.
     */
    private ProductSupport ps = GlobalResources.getTopFrame().getPairModel().getAttached().getProductSupport();
    /**
     * Read by the downloaders only to choose which communication error text to show.
     */
    private boolean isACLSupport = ps.isSupported(SupportItem.ACL);

	public HTTPDownloader(){
	}

	/**
	 * Makes the same choice as the shorter overload, but isInMLView true starts a new thread and
	 * returns at once, while false calls run directly, so the download, banner and any error
	 * dialog finish before this method returns. SECURITY with RT_AS_PEER picks SecuPTPDownloader,
	 * SECURITY alone picks SecuDownloader, which ignores isCo, and no SECURITY picks Downloader,
	 * which ignores user and password.
	 */
	public void run(CopyLogOperation operation, String host, Aid logAid, String user, String password, String target, NEModel model, boolean isCo, boolean appendToFile, boolean isInMLView){
		if(isInMLView){
			if (ps.isSupported(SupportItem.SECURITY) ){
				if (ps.isSupported(SupportItem.RT_AS_PEER) ) {
					new SecuPTPDownloader(this, operation, host, logAid, user, password, target, model, isCo, appendToFile).start();
				} else {
					new SecuDownloader(this, operation, host, logAid, user, password, target, model, appendToFile).start();
				}
			} else {
				new Downloader(this, operation, host, logAid, target, model, isCo, appendToFile).start();
			}
		} else {
			if (ps.isSupported(SupportItem.SECURITY)){
				if (ps.isSupported(SupportItem.RT_AS_PEER)){
					new SecuPTPDownloader(this, operation, host, logAid, user, password, target, model, isCo, appendToFile).run();
				} else {
					new SecuDownloader(this, operation, host, logAid, user, password, target, model, appendToFile).run();
				}
			} else {
				new Downloader(this, operation, host, logAid, target, model, isCo, appendToFile).run();
			}
		}
	}

	/**
	 * Always runs the chosen downloader on a new thread, so the target file may still be
	 * incomplete when this returns.
	 */
	public void run(CopyLogOperation operation, String host, Aid logAid, String user, String password, String target, NEModel model, boolean isCo, boolean appendToFile){
		if (ps.isSupported(SupportItem.SECURITY)) {
            if (ps.isSupported(SupportItem.RT_AS_PEER) ) {
                new SecuPTPDownloader(this, operation, host, logAid, user, password, target, model, isCo, appendToFile).start();
            } else {
				new SecuDownloader(this, operation, host, logAid, user, password, target, model, appendToFile).start();
            }
		} else {
			new Downloader(this, operation, host, logAid, target, model, isCo, appendToFile).start();
		}
	}

	//inner class dwnloader
	private static class SecuDownloader extends Thread{
		
    	private String host;
		private String target;
		private Aid logAid;
		private CopyLogOperation operation;

		private String user;
		private String passwd;
		private int cpeNum;
		private NEModel model;
		private boolean appendToFile;

    	private final HTTPDownloader owner;

    	/**
    	 * The CPE number is the first index of logAid, so logAid must have at least one index;
    	 * addHeader labels index 0 as equipment and any other index n as CPE-n.
    	 */
    	SecuDownloader(HTTPDownloader owner, CopyLogOperation operation, String host, Aid logAid, String user, String passwd, String target, NEModel model, boolean appendToFile){
    		this.owner = owner;
			this.operation = operation;
			this.host = host;
			this.target = target;
			this.logAid = logAid;
			this.user = user;
			this.passwd = passwd;
			this.cpeNum = logAid.getIndexes()[0];

			this.model = model;
			this.appendToFile = appendToFile;
		}

		//thread body
    	public void run(){
			String path = null;
			// Only the five SDU log aids are requested from the local side; every other aid goes
			// to the peer, whatever the operation.
			if(logAid == LogAid.AUDIT_SDU() || logAid == LogAid.BLACKBOX_SDU() || logAid == LogAid.COMMAND_SDU() || logAid == LogAid.INFO_SDU() || logAid == LogAid.INSTALL_SDU()){
				path = "local";
			} else {
				path = "peer";
			}

			// The operation field sent to the server is the prefix joined to the lower-cased aid
			// name, e.g. an aid printing as Audit gives localaudit.
			String logname = logAid.toString().toLowerCase();
			logname = path + logname;
			Socket sock = null;
			FileOutputStream file = null;
			try{
				// The multipart body is built in memory first so it can be written in one piece
				// after the request headers.
				StringWriter strw = new StringWriter();
				PrintWriter cout = new PrintWriter(strw);

				//begin autensitication
				cout.print("-----------------------------27702494331522\n");
				cout.print("Content-Disposition: form-data; name=\"username\"\n");
				cout.print("\n");
				cout.print(user);
				cout.print("\n");
				cout.print("-----------------------------27702494331522\n");
				cout.print("Content-Disposition: form-data; name=\"password\"\n");
				cout.print("\n");
				cout.print(passwd);
				cout.print("\n");
				//end autentification

				cout.print("-----------------------------27702494331522\n");
				cout.print("Content-Disposition: form-data; name=\"operation\"\n");
				cout.print("\n");
				cout.print(logname);
				cout.print("\n");
				cout.print("-----------------------------27702494331522\n");
				// Only this downloader sends CpeNum; SecuPTPDownloader leaves it out.
				cout.print("Content-Disposition: form-data; name=\"CpeNum\"\n");
				cout.print("\n");
				cout.print(cpeNum);
				cout.print("\n");

				cout.print("-----------------------------27702494331522\n");
				cout.print("Content-Disposition: form-data; name=\"getfile\"\n");
				cout.print("\n");
				cout.print("Get");
				cout.print("\n");
				// The trailing two dashes mark the closing delimiter; every delimiter line must
				// stay in step with the boundary declared in the Content-Type header below.
				cout.print("-----------------------------27702494331522--\n");
				cout.flush();
				String command = strw.toString();
				int len = command.length();

				int read = 0;
				// A refused or reset connection raises a SocketException and leads to the
				// communication error dialog.
				sock = new Socket(host, 80);
				ProcessWindow.reset();

				OutputStream out = sock.getOutputStream(); 
        		PrintWriter sout = new PrintWriter(out);
        		// Header lines end with a bare LF, and the blank line printed after Content-Type
        		// separates them from the body.
        		sout.print("POST /getfile HTTP/1.1\n");
				sout.print("Host: ");
				sout.print(host);
				sout.print(":");
				sout.print(80);
				sout.print("\n");
				sout.print("Content-Type: multipart/form-data; boundary=---------------------------27702494331522\n");
				sout.print("\n");
				// The headers are flushed out of the PrintWriter before the body goes to the raw
				// stream, so bytes from the two writers cannot change order.
				sout.flush();
				// getBytes uses the platform default charset, so non-ASCII user names or passwords
				// are encoded by that charset.
				out.write(command.getBytes());
				sout.flush();

				InputStream in = sock.getInputStream();

				byte buffer[] = new byte[1024];
				// Without append any existing content is truncated. The loop after this line reads
				// one byte at a time until it sees CR LF CR LF in a row. Each comparison reads a
				// further byte only when the one before matched, and the loop ends early once a
				// read returns -1.
				file = new FileOutputStream(target, appendToFile);

				//skip the first lines
				while(read != -1 && ((read = in.read()) != '\r' || (read = in.read()) != '\n' || (read = in.read()) != '\r' || (read = in.read()) != '\n')){}

				// The banner goes after the response header has been consumed and before the log
				// bytes, so each log appended to the file starts with its own banner.
				if(appendToFile){
					HTTPDownloader.addHeader(file, (LogAid)logAid, cpeNum, model);
				}

				// Copies the rest of the response unchanged, in chunks of up to 1024 bytes, until
				// end of stream.
				while((read = in.read(buffer)) != -1){
					file.write(buffer, 0, read);
				}
			}catch(SocketException sock_exc){
				ProcessWindow.reset();
					MessageDialog.showErrorDialog(
						(owner.isACLSupport ? GlobalResources.getLocalString("CopyLogDialogContent.ErrorCommDialogWithACL")
								:GlobalResources.getLocalString("CopyLogDialogContent.ErrorCommDialog")));
			}catch(Exception exc){
				// Any other failure, such as an unknown host or a target file that cannot be
				// opened, shows the disk error text.
				ProcessWindow.reset();
				MessageDialog.showErrorDialog(GlobalResources.getLocalString("CopyLogDialogContent.ErrorDiskDialog"));
			}finally{
				// Errors while closing are ignored.
				try{
					sock.close();
					file.close();
				}catch(Exception exc){
				}
			}
		}

	}
	//end inner class

	//inner class dwnloader
    private static class SecuPTPDownloader extends Thread{

     	private String host;
    	private String target;
    	private Aid logAid;
		private CopyLogOperation operation;

		private String user;
		private String passwd;
		private NEModel model;
		private boolean isCo;
		private boolean appendToFile;

    	private final HTTPDownloader owner;

    	/**
    	 * Unlike SecuDownloader it keeps isCo for the CO/RT banner and needs no index from logAid.
    	 */
    	SecuPTPDownloader(HTTPDownloader owner, CopyLogOperation operation, String host, Aid logAid, String user, String passwd, String target, NEModel model, boolean isCo, boolean appendToFile){
        	this.owner = owner;
			this.operation = operation;
			this.host = host;
			this.target = target;
			this.logAid = logAid;
			this.user = user;
			this.passwd = passwd;
			this.model = model;
			this.isCo = isCo;
			this.appendToFile = appendToFile;
		}

		//thread body
    	public void run(){
    		// The two peer operations give peer and any other gives local, e.g. PEERTOHOST with an
    		// aid printing as Audit sends peeraudit.
    		String path = operation == CopyLogOperation.PEERSTBYTOHOST || operation == CopyLogOperation.PEERTOHOST ? "peer" : "local";
			String logname = logAid.toString().toLowerCase();
			logname = path + logname;

			Socket sock = null;
			FileOutputStream file = null;
			try{
				StringWriter strw = new StringWriter();
				PrintWriter cout = new PrintWriter(strw);

				// Same form fields as SecuDownloader except CpeNum.
				cout.print("-----------------------------27702494331522\n");
				cout.print("Content-Disposition: form-data; name=\"username\"\n");
				cout.print("\n");
				cout.print(user);
				cout.print("\n");
				cout.print("-----------------------------27702494331522\n");
				cout.print("Content-Disposition: form-data; name=\"password\"\n");
				cout.print("\n");
				cout.print(passwd);
				cout.print("\n");
				cout.print("-----------------------------27702494331522\n");
				cout.print("Content-Disposition: form-data; name=\"operation\"\n");
				cout.print("\n");
				cout.print(logname);
				cout.print("\n");
				cout.print("-----------------------------27702494331522\n");
				cout.print("Content-Disposition: form-data; name=\"getfile\"\n");
				cout.print("\n");
				cout.print("Get");
				cout.print("\n");
				cout.print("-----------------------------27702494331522--\n");
				cout.flush();
				String command = strw.toString();
				int len = command.length();

				int read = 0;
				sock = new Socket(host, 80);
				ProcessWindow.reset();

				OutputStream out = sock.getOutputStream(); 
        		PrintWriter sout = new PrintWriter(out);
        		sout.print("POST /getfile HTTP/1.1\n");
				sout.print("Host: ");
				sout.print(host);
				sout.print(":");
				sout.print(80);
				sout.print("\n");
				sout.print("Content-Type: multipart/form-data; boundary=---------------------------27702494331522\n");
				sout.print("\n");
				sout.flush();
				out.write(command.getBytes());
				sout.flush();

				InputStream in = sock.getInputStream();

				byte buffer[] = new byte[1024];
				file = new FileOutputStream(target, appendToFile);
	
				// For the model tested here the header ends at two LF bytes in a row; for every
				// other model it ends at CR LF CR LF, read byte by byte as in SecuDownloader.
				if(model != NEModel.ML1500){
					//skip the response header
					while(read != -1 && ((read = in.read()) != '\r' || (read = in.read()) != '\n' || (read = in.read()) != '\r' || (read = in.read()) != '\n')){}
				} else {
					while (read != -1 && ((read = in.read()) != '\n' || (read = in.read()) != '\n')){}
				}

				if(appendToFile){
					// The banner names the log as CO or RT from isCo.
					HTTPDownloader.addHeader(file, (LogAid)logAid, isCo);
				}

				while((read = in.read(buffer)) != -1){
					file.write(buffer, 0, read);
				}
			}catch(SocketException sock_exc){
				ProcessWindow.reset();
				MessageDialog.showErrorDialog(
						(owner.isACLSupport ? GlobalResources.getLocalString("CopyLogDialogContent.ErrorCommDialogWithACL")
								:GlobalResources.getLocalString("CopyLogDialogContent.ErrorCommDialog")));
			}catch(Exception exc){
				ProcessWindow.reset();
				MessageDialog.showErrorDialog(GlobalResources.getLocalString("CopyLogDialogContent.ErrorDiskDialog"));
			}finally{
				try{
					sock.close();
					file.close();
				}catch(Exception exc){
				}
			}
		}

	}
	//end inner class

	//inner class dwnloader
    private static class Downloader extends Thread{

     	private String host;
    	private String target;
    	private Aid logAid;
		private CopyLogOperation operation;
		private NEModel model;
		private boolean isCo;
		private boolean appendToFile;

	    final private HTTPDownloader owner;

    	/**
    	 * Takes no credentials, because the request is a bare GET path.
    	 */
    	Downloader(HTTPDownloader owner, CopyLogOperation operation, String host, Aid logAid, String target, NEModel model, boolean isCO, boolean appendToFile){
    		this.owner = owner;
			this.operation = operation;
			this.host = host;
			this.target = target;
			this.logAid = logAid;
			this.model = model;
			this.isCo = isCO;
			this.appendToFile = appendToFile;
		}

		//thread body
    	public void run(){
			// Example: PEERSTBYTOHOST with an aid printing as Audit gives
			// /copy-log/peer/audit-stby.log; an operation matching neither test gives
			// /copy-log/audit.log.
			String path = operation == CopyLogOperation.PEERSTBYTOHOST || operation == CopyLogOperation.PEERTOHOST ? "peer/" : "";
			String suffix = operation == CopyLogOperation.LOCALSTBYTOHOST || operation == CopyLogOperation.PEERSTBYTOHOST ? "-stby" : "";
			String logname = logAid.toString().toLowerCase();
			// A single request line ended by LF, with no HTTP version and no headers.
			String command = "GET /copy-log/" + path + logname + suffix + ".log\n";

			Socket sock = null;
			FileOutputStream file = null;
			try{
				int read = 0;
				sock = new Socket(host, 80);
				ProcessWindow.reset();
				// Flushed before reading, so the request is on the wire before the reply is
				// awaited.
				sock.getOutputStream().write(command.getBytes());
				sock.getOutputStream().flush();

				InputStream in = sock.getInputStream();

				byte buffer[] = new byte[1024];
				file = new FileOutputStream(target, appendToFile);
	
				// Only this model's reply is skipped up to the first two LF bytes in a row; for
				// every other model the reply is written to the file from its first byte.
				if(model == NEModel.ML1500){
					//skip the response header
					while(read != -1 && ((read = in.read()) != '\n' || (read = in.read()) != '\n')){
					}
	            }

				if(appendToFile){
					HTTPDownloader.addHeader(file, (LogAid)logAid, isCo);
				}

				while((read = in.read(buffer)) != -1){
					file.write(buffer, 0, read);
				}
			}catch(SocketException sock_exc){
				ProcessWindow.reset();
				MessageDialog.showErrorDialog(
						(owner.isACLSupport ? GlobalResources.getLocalString("CopyLogDialogContent.ErrorCommDialogWithACL")
								:GlobalResources.getLocalString("CopyLogDialogContent.ErrorCommDialog")));
			}catch(Exception exc){
				ProcessWindow.reset();
				MessageDialog.showErrorDialog(GlobalResources.getLocalString("CopyLogDialogContent.ErrorDiskDialog"));
			}finally{
			try{
					sock.close();
					file.close();
				}catch(Exception exc){
				}
			}
		}

	}
	//end inner class

    public static synchronized void addHeader(FileOutputStream file, LogAid logAid, boolean isCo) throws IOException{
		// Writes a fixed banner inside PRE tags with CRLF line ends, e.g. Start of <prefix> Log of
		// RT when isCo is false. The lock is the HTTPDownloader class, so banner writes from
		// concurrent downloads never run at the same time.
		file.write("<PRE>".getBytes());
		file.write("\r\n\r\n".getBytes());
		file.write("===============================================================".getBytes());
		file.write("\r\n".getBytes());
		file.write(("Start of " + logAid.getPrefix() + " Log of " + (isCo ? "CO" : "RT")).getBytes());
		file.write("\r\n".getBytes());
		file.write("===============================================================".getBytes());
		file.write("\r\n\r\n".getBytes());
		file.write("</PRE>".getBytes());
	}

	/**
	 * Labels the equipment by index: 0 gives ML50 when the model's string contains the checked
	 * text and SDU otherwise; any other index n gives CPE-n, e.g. 2 gives CPE-2. The banner then
	 * reads Start of <prefix> Log for <label>.
	 */
	private static synchronized void addHeader(FileOutputStream file, LogAid logAid,  int index, NEModel model) throws IOException{
		String eqpt;
		if(index == 0){
			if(model.toString().indexOf("MetaLIGHT-5") != -1){
				eqpt = "ML50";
			}else{
				eqpt = "SDU";
			}
		}else{
			eqpt = "CPE-"+index;
		}
		file.write("<PRE>".getBytes());
		file.write("\r\n\r\n".getBytes());
		file.write("===============================================================".getBytes());
		file.write("\r\n".getBytes());
		file.write(("Start of " + logAid.getPrefix() + " Log for " + eqpt).getBytes());
		file.write("\r\n".getBytes());
		file.write("===============================================================".getBytes());
		file.write("\r\n\r\n".getBytes());
		file.write("</PRE>".getBytes());

	}

	/**
	 * Opening without append truncates the file to zero length, or creates it, and then closes it
	 * at once; any failure, such as a missing directory, is ignored.
	 */
	public static synchronized void clearFile(String fileName){
    	FileOutputStream file = null;
    	try{
    		file = new FileOutputStream(fileName);
    		file.close();
    	}catch(Exception exc){
    	}
    }
}
