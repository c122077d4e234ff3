package com.selsaVo.pcgui.wizard;

import java.io.File;
import java.io.IOException;
import java.util.StringTokenizer;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class Wizard
{
	/**
	 * Base directory for wizard executables.
	 */
	private String basedir;
	/**
	 * First step of this wizard.
	 */
	WizardStep root;
	
	/**
	 * Set the base directory for wizard executions.
	 */
	void setBase(String basedir)
	{
		this.basedir=getCorrectPath(basedir);
	}
	
	/**
	 * Replace the backslash separators of the path by the platform separator.
	 */
	private String getCorrectPath(String path)
	{
		// Only backslashes split the path, so "a\b\c" becomes "a/b/c" on Unix. Empty tokens are
		// dropped, which loses a leading backslash, and an empty path throws at nextToken.
		String corrPath="";
		StringTokenizer strtok=new StringTokenizer(path, "\\");
		corrPath=strtok.nextToken();
		while(strtok.hasMoreTokens())
		{
			corrPath=corrPath+File.separator+strtok.nextToken();
		}
		return corrPath;
	}
	
	/**
	 * Get the first wizard step.
	 */
	public WizardStep getRoot()
	{
		return root;
	}
	
	/**
	 * Search for a wizard step having the given ID.
	 */
	public WizardStep getStep(String id)
	{
		// This walks from root along the next links and returns null when no step has the ID.
		WizardStep result=null;
		WizardStep current=root;
		while(current!=null)
		{
			if(current.getID().equals(id))
			{
				result=current;
				break;
			}
			current=current.getNext();
		}
		return result;
	}

	/**
	 * Get the base directory.
	 */
	public String getBaseDir()
	{
		return basedir;
	}
	
	/**
	 * Parse an xml file to create a wizard having the definition
	 * described in this file.
	 */
	public static Wizard readWizard(final String descFile)
	{
		final Wizard ret = new Wizard();

		DefaultHandler handler =
				new DefaultHandler()
				{
					/// The Wizard step under construction.
					WizardStep currentStep;

					/**
					 * Create the wizard object, wizard steps, ...
					 */
					public void startElement(String uri, String name,
											 String qName, Attributes atts)
					{
	
						// Steps are chained in document order: the first becomes root and each
						// later one is linked after the previous.
						if(qName.equals("step"))
						{
							WizardStep s=
								new WizardStep(atts);
							if(ret.root==null)
								ret.root=s;
							else
							{
								currentStep.setNext(s);
								s.setPrevious(currentStep);
							}
							currentStep=s;
						}
						else if(qName.equals("wizard"))
						{
							ret.setBase(atts.getValue("base"));
						}
					}
		};

		
		try {
		
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities or DTDs
			try {
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			} catch (Exception exc) {
			}
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new File(descFile) , handler);
							 
		} catch (SAXException exc) {
			exc.printStackTrace();
			return null;
		} catch (ParserConfigurationException exc) {
			exc.printStackTrace();
			return null;
		} catch (IOException exc) {
			exc.printStackTrace();
			return null;
		}

		return ret;
	}
}
