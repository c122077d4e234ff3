package com.selsaVo.pcgui.graphics;

import java.net.URL;

/**
 * ResourceLoader looks up resources relative to this class.
 */
public final class ResourceLoader {
	
    static Class resourceLoaderClass;


	/**
	 * Return a URL for the file specified in resourceName. Resource naming
	 * structure is defined by java.lang.Class.
	 * @param resourceName the name of the resource to be loaded
	 * @return the URL for the specified resource. 
	 */
	public final static URL getResource(String resourceName)
	{
		// The class is looked up once and cached; names without a leading slash resolve against
		// this class's package.
		return (resourceLoaderClass != null ?
				resourceLoaderClass :
		    		(resourceLoaderClass = loadClass("com.selsaVo.pcgui.graphics.ResourceLoader"))).
		    			getResource(resourceName);
	}

	/**
	 * A missing class surfaces as an unchecked NoClassDefFoundError rather than a checked
	 * exception.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException x) {
			throw new NoClassDefFoundError( x.getMessage() );
		}
	}
}
