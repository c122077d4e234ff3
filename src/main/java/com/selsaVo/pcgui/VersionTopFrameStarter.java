/*
 * Starts and tears down one network element session for the GUI, behind the version starter
 * interface that a common starter calls. initSequence stores the element's top frame, wraps the
 * element in a VersionNetworkElement, copies the application arguments from the common starter and
 * applies the flags in them. It then connects and logs in, and turns the outcome into a numeric
 * result code. destroy later shuts down the connection manager and the global top frame, and
 * raises the flag that isDestroyThreadsGet reports. The arguments, simulate flag, common starter
 * and output stream are static, so all instances share them and the most recent initSequence sets
 * them.
 */
package com.selsaVo.pcgui;

import com.actelis.commontoversion.IVersionTopFrameStarter;
import com.actelis.pcgui.CommonTopFrameStarter;
import com.actelis.pcgui.ConnectionParameters;
import com.actelis.pcgui.NetworkElement;
import com.actelis.pcgui.TopFrameFactory;
import com.selsaVo.metalight.MetaLightNE;
import com.selsaVo.mlenum.NEConnectionStatus;
import com.selsaVo.pcgui.comp.DialogButton;
import com.selsaVo.pcgui.comp.MessageLabel;
import com.selsaVo.pcgui.graphics.ResourceLoader;
import com.selsaVo.tl1.CommunicationException;
import com.selsaVo.tl1.FileNotFoundRunTimeException;
import com.selsaVo.tl1.LoginFailedException;
import com.selsaVo.tl1.NoOutputFromTL1Exception;
import com.selsaVo.tl1.SSHException;
import com.selsaVo.tl1.SessionCanceledByAdminException;
import com.selsaVo.tl1.TimeoutDisconnectException;
import com.selsaVo.tl1.TimeoutException;
import com.selsaVo.tl1.TooManyUsersException;
import com.selsaVo.util.DebugUtil;
import com.selsaVo.util.MemoryLogWriter;
import com.selsaVo.util.ParseUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

public class VersionTopFrameStarter implements IVersionTopFrameStarter {

	/**
	 * Built by createSplashScreen, which does not show it; destroySplashScreen hides it, disposes
	 * it and sets it back to null.
	 */
	JWindow splashScreen;
	/**
	 * Copied from CommonTopFrameStarter in initSequence before initSequenceContinue reads it, so
	 * it holds nothing useful until the first initSequence.
	 */
	private static String[] args;
	/**
	 * Only the -simulate flag assigns this, and only to true, so once set it stays set for the
	 * rest of the process.
	 */
	private static boolean simulateMode;
    private static final int WIDTH = 794;
    private static final int HEIGHT = 550;
    /**
     * Frame of the element passed to the most recent initSequence; getTopFrame(false) returns it.
     */
    private com.actelis.pcgui.TopFrame topFrame;
    private boolean isSilentReconnect;
    VersionNetworkElement versionNetworkElement;
    static CommonTopFrameStarter comTopFrameStarter;
    
	/**
	 * initSequence resets this to false and destroy sets it to true; isDestroyThreadsGet exposes
	 * it.
	 */
	boolean isDestroyThreads = false;
	/**
	 * Setting the field to null after dispose makes a second call do nothing.
	 */
	private void destroySplashScreen() {
        if (splashScreen != null) {
            splashScreen.setVisible(false);            
            splashScreen.dispose();
            splashScreen = null;                         
        }
    }
    
    /**
     * Needs initSequence to have run first, because versionNetworkElement is used without a null
     * check. The connection manager is shut down before the frame is hidden and destroyed, and the
     * flag is raised last.
     */
    public void destroy ()
    {
    
    	if (versionNetworkElement.getConnectionManager() != null) {
    		versionNetworkElement.getConnectionManager().destroy();
    		versionNetworkElement.getConnectionManager().removeInstance();
    	}
    	if (GlobalResources.getTopFrame() != null) {
    		GlobalResources.getTopFrame().setVisible(false);
    		GlobalResources.getTopFrame().destroy();
    	}
    	isDestroyThreads = true;
    	
    }   
    /**
     * With -development, developer defaults apply and none of the diagnostic flags in the else
     * branch is checked. The -outtofile, -simulate and debug-level flags are read in both cases.
     */
    private  void initSequenceContinue ()
    {
    	

        if (ParseUtil.findString("-development",args,true) >= 0)
        {
            DeveloperDialog.setDefaults(true);
        }
        else
        {
            DeveloperDialog.setDefaults(false);
            if (ParseUtil.findString("-exctolog",args,true) >= 0)
            {
                ExcHandler.setPrintToLogEnabled(true);
            }
            if (ParseUtil.findString("-exctofile",args,true) >= 0)
            {
                ExcHandler.setSaveToLogEnabled(true);
            }
            if (ParseUtil.findString("-longlog",args,true) >= 0)
            {
                LogWindow.getInstance().setLongBufferEnabled(true);
            }
            if (ParseUtil.findString("-disablelog",args,true) >= 0)
            {
                LogWindow.getInstance().setLogEnabled(false);
            }
            if (ParseUtil.findString("-enablememlog",args,true) >= 0)
            {
                MemoryLogWriter.setMemoryLogEnabled(true);
            }
            if (ParseUtil.findString("-disablekeepalive",args,true) >= 0)
            {
                MetaLightNE.setKeepAliveEnabled(false);
            }
            if (ParseUtil.findString("-disableanimation",args,true) >= 0)
            {
                TL1ActivityLed.ANIMATION_ENABLED = false;
            }
        }
        if (ParseUtil.findString("-outtofile",args,true) >= 0)
        {
            try {
                // Both streams get the same PrintStream, because getSystemOutFile builds it once
                // and then returns the cached one.
                System.setOut(getSystemOutFile());
                System.setErr(getSystemOutFile());
            }
            catch (IOException e){
                e.printStackTrace();
            }
        }

        if (ParseUtil.findString("-simulate",args,true) >= 0)
        {
            simulateMode = true;
        }

        // -dbglog <level> sends debug output to the log window,
        // -dbgprint <level> prints it to the console
        int index = 1;
        // The level has to follow the flag. For args {"-dbglog","3"}, index is 0 and 0+1 < 2
        // holds, so the level is parsed from "3". If -dbglog is the last argument, the test fails
        // and -dbgprint is checked instead. When both flags are valid, -dbglog wins.
        if ((index = ParseUtil.findString("-dbglog", args, true)) >= 0 && index + 1 < args.length)
        {
            DebugUtil.setPrintTarget(1);
            DebugUtil.setLogLevel(DebugUtil.valueOfLevel(args[index + 1]));
        }
        else if ((index = ParseUtil.findString("-dbgprint", args, true)) >= 0 && index + 1 < args.length)
        {
           DebugUtil.setPrintTarget(2);
           DebugUtil.setLogLevel(DebugUtil.valueOfLevel(args[index + 1]));
        }
    }
    /**
     * Stays null until the first call to getSystemOutFile and is then reused.
     */
    private static PrintStream fileWriter;

    /**
     * Only the first call opens the file; later calls return the same stream. A file over
     * 1,000,000 bytes is overwritten, so a 1,200,000-byte file starts empty, while a 500,000-byte
     * one is appended to. Each new stream begins with a banner that holds the release and the
     * current time in the default date format.
     */
    private static PrintStream getSystemOutFile() throws IOException
    {
        if (fileWriter == null)
        {
           // start a new file if the existing one is above 1MB, otherwise append
            File outFile = new File((String) System.getProperties().get("user.dir"), "out.txt");
            // This creates the file if it is missing so its length can be read; it returns false
            // and leaves an existing file untouched.
            outFile.createNewFile();
            if (outFile.length() > 1000000)
            {
                fileWriter = new PrintStream(new FileOutputStream("out.txt",false));
            }
            else
            {
                fileWriter = new PrintStream(new FileOutputStream("out.txt",true));
            }
            fileWriter.println("\n");
            fileWriter.println("**********************MetaAssist**********************");
            fileWriter.print  ("                      Version ");
            fileWriter.println(VersionSupport.getMetaASSISTRelease());
            SimpleDateFormat date = new SimpleDateFormat();
            String str = date.format(new Date(System.currentTimeMillis()));
            fileWriter.print("******************* ");
            fileWriter.print(str);
            fileWriter.println(" *******************");
            fileWriter.println("******************************************************");
            fileWriter.flush();
        }
        return fileWriter;
    }

    /**
     * When a lock file exists, a modal dialog asks the user what to do. Exit or closing the window
     * ends the process. Clear deletes the file, closes the dialog and lets startup go on. In every
     * path that returns, the lock file is then created and marked for deletion when the JVM exits,
     * and the result is true.
     */
    public final boolean checkApplicationLocking( ){
        // an existing lock file means another instance may be running
        final File file = new File( "lock" );
        if( file.exists() ){
            final JDialog dialog = new JDialog();
            dialog.getInputContext().selectInputMethod( Locale.US );
            final JButton exit = new DialogButton();
            final JButton clear = new DialogButton();
            final JPanel b_panel = new JPanel( new GridBagLayout() );
            final JPanel b_panel1 = new JPanel( new GridLayout( 1, 0, 5, 0 ) );
            final JLabel icon = new JLabel( UIResources.ICON_ERROR_MESSAGE_DIALOG );
            final MessageLabel message = new MessageLabel( GlobalResources.getLocalString( "TopFrame.LockFileDialogText" ), 6, 25 );
            exit.setText( GlobalResources.getLocalString( "TopFrame.LockFileDialogExitButton" ) );
            clear.setText( GlobalResources.getLocalString( "TopFrame.LockFileDialogClearButton" ) );
            dialog.setTitle( GlobalResources.getLocalString( "TopFrame.LockFileDialogTitle" ) );
            // Because the dialog is modal, setVisible below blocks until Clear disposes it or the
            // process exits.
            dialog.setModal( true );
            dialog.setBackground( UIResources.getColorResource( "Dialog.Window.BG" ) );
            dialog.getContentPane().setBackground( dialog.getBackground() );
            dialog.setResizable( false );
            b_panel.setOpaque( false );
            b_panel1.setOpaque( false );
            dialog.getContentPane().setLayout( new GridBagLayout() );
            dialog.getContentPane().add( icon, new GridBagConstraints( 0, 0, 1, 1, 0D, 0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 5, 15, 5, 5 ), 0, 0 ) );
            dialog.getContentPane().add( message, new GridBagConstraints( 1, 0, 1, 1, 1D, 0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( 5, 15, 5, 15 ), 0, 0 ) );
            dialog.getContentPane().add( b_panel, new GridBagConstraints( 0, 1, 2, 1, 1D, 0D, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets( 5, 5, 5, 5 ), 0, 0 ) );
            b_panel1.add( exit );
            b_panel1.add( clear );
            b_panel.add( b_panel1, new GridBagConstraints( 0, 0, 1, 1, 1D, 0D, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets( 5, 5, 5, 5 ), 0, 0 ) );
            dialog.addWindowListener( new WindowAdapter(){
                public void windowClosing( final WindowEvent e ){
                    System.exit( 0 );
                }
            } );
            exit.addActionListener( new ActionListener(){
                public void actionPerformed( final ActionEvent e ){
                    System.exit( 0 );
                }
            } );
            clear.addActionListener( new ActionListener(){
                public void actionPerformed( final ActionEvent e ){
                    file.delete();
                    dialog.dispose();
                }
            } );
            dialog.pack();
            dialog.setLocation( ( Toolkit.getDefaultToolkit().getScreenSize().width - dialog.getWidth() ) / 2, ( Toolkit.getDefaultToolkit().getScreenSize().height - dialog.getHeight() ) / 2 );
            // The focus request is queued, since setVisible blocks this thread; it runs once the
            // modal dialog is showing and handling events.
            SwingUtilities.invokeLater( new Runnable(){
                public void run(){
                    exit.requestFocus();
                }
            } );
            dialog.setVisible( true );
        }

        // An IOException here is swallowed, so startup continues without a lock file.
        try{
            file.createNewFile();
        }
        catch( final IOException exc )
        {
        }
        file.deleteOnExit();

        return true;
    }
    /**
     * Looks for an exact, case-sensitive match in the array it is given, not in the stored
     * application arguments.
     */
    public static boolean isEMS (String [] args)
    {
    	for (int i = 0; i < args.length; i++)
    		if (args[i].equals("-EMS_LAUNCH"))
    			return true;
    		
    	return false;
    }
    
	/**
	 * The version text is painted over the image at pixel (270, 147) each time the label repaints.
	 * The window is centred: on a 1920-pixel-wide screen, a 400-pixel splash gets x = (1920 - 400)
	 * / 2 = 760.
	 */
	private void createSplashScreen() {
		splashScreen = new JWindow();
		JLabel l = new JLabel(new ImageIcon(ResourceLoader.getResource("splashscreen.gif")))
		{
		    public void paint(Graphics g) {
		        super.paint(g);
		        g.setColor(new Color(230, 230, 230));
		        g.setFont(new Font("Arial",Font.BOLD,12));
		        ((Graphics2D)g).setRenderingHint(
		            RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		        g.drawString(VersionSupport.getMetaASSISTVersion(), 270, 147);
		    }
		};
		splashScreen.getContentPane().add(l, BorderLayout.CENTER);
		splashScreen.pack();
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		int x = (screen.width-splashScreen.getWidth())/2;
		int y = (screen.height-splashScreen.getHeight())/2;
		splashScreen.setLocation(x,y);
	}
	
	public static boolean isSimulateMode(){
		return simulateMode;
	}

	public static String[] getApplicationArgs() {
		return args;
	}
	public boolean getIsSilentReconnect() {
		return isSilentReconnect;
	}
	public boolean isDestroyThreadsGet() {
		return isDestroyThreads;
	}
	/**
	 * Order matters: the frame is stored before the element is wrapped, and the arguments are
	 * fetched before initSequenceContinue parses them. The result is 0 when the pair model reports
	 * LOGGED_IN. It is 1 for NoOutputFromTL1Exception, TimeoutException and
	 * CommunicationException. It is 2 for a connection that ends without login and for every other
	 * exception.
	 */
	@Override
	public int initSequence(NetworkElement comNetworkElement, ConnectionParameters cp, boolean automaticLogin) {
		com.actelis.pcgui.TopFrame commTopFrame = comNetworkElement.getTopFrame();
		GlobalResources.setComTopFrame(commTopFrame);
		topFrame = commTopFrame;
		PCGUILookAndFeel.setDefaults();
		versionNetworkElement = new VersionNetworkElement (comNetworkElement);
		versionNetworkElement.init();
		comTopFrameStarter = TopFrameFactory.getCommonTopFrameStarter();
		args = CommonTopFrameStarter.getApplicationArgs();
		isDestroyThreads = false;
        // Names a handler class in the AWT exception handler system property before any connection
        // work starts.
        System.setProperty("sun.awt.exception.handler","com.actelis_Ver2.pcgui.ExcHandler");
        
        	initSequenceContinue ();
		try {
			versionNetworkElement.getConnectionManager().connectAndLoginDirect(cp);
			// connectAndLoginDirect can return without throwing and still leave the pair
			// unattached, so the status is checked explicitly.
			if (versionNetworkElement.getPairModel().getAttachedStatus() == NEConnectionStatus.LOGGED_IN) {
				return 0;
			} else {
				DebugUtil.println(versionNetworkElement.getKey()+ " VersionTopFrameStarter not logged in", 3);
			    return 2;
			}
		} catch (LoginFailedException exc) {
		    DebugUtil.println(versionNetworkElement.getKey()+"VersionTopFrameStarter LoginFailedException", 3);
		    return 2;
		} catch (SessionCanceledByAdminException exc) {
		    DebugUtil.println(versionNetworkElement.getKey()+"VersionTopFrameStarter SessionCanceledByAdminException", 3);
		    return 2 ;
		} catch (VersionSupport.UnsupportedVersionException exc) {
		    DebugUtil.println(versionNetworkElement.getKey()+"VersionTopFrameStarter UnsupportedVersionException", 3);
		    return 2;
		} catch (NoOutputFromTL1Exception exc) {
		    DebugUtil.println(versionNetworkElement.getKey()+"VersionTopFrameStarter NoOutputFromTL1Exception", 3);
		    return 1;
		} catch (TimeoutException exc) {
		    DebugUtil.println(versionNetworkElement.getKey()+"VersionTopFrameStarter TimeoutException", 3);
		    return 1;
		} catch (TimeoutDisconnectException exc) {
		    DebugUtil.println(versionNetworkElement.getKey()+"VersionTopFrameStarter TimeoutDisconnectException", 3);
		    return 2;
		} catch (CommunicationException exc) {
		    DebugUtil.println(versionNetworkElement.getKey()+"VersionTopFrameStarter CommunicationException", 3);
		    return 1;
		} catch (TooManyUsersException exc) {
		    DebugUtil.println(versionNetworkElement.getKey()+"VersionTopFrameStarter TooManyUsersException", 3);
		    return 2;
		} catch (FileNotFoundRunTimeException exc) {
		    DebugUtil.println(versionNetworkElement.getKey()+"VersionTopFrameStarter FileNotFoundRunTimeException", 3);
		    return 2;
		} catch (SSHException exc) {
		    DebugUtil.println(versionNetworkElement.getKey()+"VersionTopFrameStarter SSHException", 3);
		    return 2;
		} catch (Exception exc) {
		    DebugUtil.println(versionNetworkElement.getKey()+"VersionTopFrameStarter Exception", 3);
		    exc.printStackTrace();
		    return 2;
		}
	}
	/**
	 * comTopFrameStarter is assigned only in initSequence, so the true branch depends on
	 * initSequence having run.
	 */
	@Override
	public com.actelis.pcgui.TopFrame getTopFrame(boolean isCommonTopFrame) {
		// With true the call is handed to the common starter; with false this starter's own
		// topFrame field is returned: the frame of the element of the last initSequence.
		if (isCommonTopFrame) {
     	   return comTopFrameStarter.getTopFrame(isCommonTopFrame);
 		} 

 		return  topFrame;
	}
	/**
	 * This overload ignores its arguments, does not connect, and returns 0, the same code the
	 * other overload gives for a successful login.
	 */
	@Override
	public int initSequence(NetworkElement comNetworkElement, ConnectionParameters cp, int peerIndex, Object pairModel) {
		return 0;
	}

}
