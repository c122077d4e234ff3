/*
 * Defines the fixed set of MetaLIGHT software versions as StringEnumeration constants whose values
 * take the form model, hyphen, build, and derives facts from such strings. The static parsers
 * split a value at its last hyphen: the text before it names the NEModel, and the text after it is
 * the major build. getByValue first asks StringEnumeration for an exact match. When that throws
 * InternalSoftwareException, it picks a representative constant from the parsed model and build.
 * toFileNameString resolves its own instance through that lookup and maps groups of constants to a
 * file-name fragment.
 */
package com.selsaVo.version;

import com.selsaVo.mlenum.NEModel;
import com.selsaVo.mlenum.StringEnumeration;
import com.selsaVo.util.InternalSoftwareException;

public class MLVersion extends StringEnumeration {

	/**
	 * Each value must end in a hyphen and a numeric build, because getNeModel and getNeMajorBuild
	 * split on the last hyphen.
	 */
	public static final MLVersion ML_V205 = new MLVersion("MetaLIGHT-1500-2.05");
	public static final MLVersion ML_V210 = new MLVersion("MetaLIGHT-1500-2.10");
	public static final MLVersion ML_V150 = new MLVersion("MetaLIGHT-150-2.10");

	public static final MLVersion ML_V100E = new MLVersion("MetaLIGHT-100E-2.00");
	public static final MLVersion ML_V100L = new MLVersion("MetaLIGHT-100L-2.00");

	/**
	 * The slash comes before the last hyphen, so getNeModel receives "MetaLIGHT-100E/E1" as the
	 * model text.
	 */
	public static final MLVersion ML_V100E_E1 = new MLVersion("MetaLIGHT-100E/E1-4.00");

	public static final MLVersion ML_V51 = new MLVersion("MetaLIGHT-51-2.00");
	public static final MLVersion ML_V52 = new MLVersion("MetaLIGHT-52-2.00");
	public static final MLVersion ML_V52N = new MLVersion("MetaLIGHT-52N-2.00");
	public static final MLVersion ML_V54N = new MLVersion("MetaLIGHT-54N-2.00");
	public static final MLVersion ML_V54C = new MLVersion("MetaLIGHT-54C-2.00");
	public static final MLVersion ML_V58N = new MLVersion("MetaLIGHT-58N-2.00");
	public static final MLVersion ML_V58C = new MLVersion("MetaLIGHT-58C-2.00");

	public static final MLVersion ML_V100E1 = new MLVersion("MetaLIGHT-100E1-4.00");

	public static final MLVersion ML_V3000 = new MLVersion("MetaLIGHT-3000-3.00");

	public static final MLVersion ML_V1300 = new MLVersion("MetaLIGHT-1300-3.00");
	public static final MLVersion ML_V1300_4_00 = new MLVersion("MetaLIGHT-1300-4.00");
	public static final MLVersion ML_V1300_3_01 = new MLVersion("MetaLIGHT-1300-3.01");

	public static final MLVersion ML_V130 = new MLVersion("MetaLIGHT-130-3.00");
	public static final MLVersion ML_V130_4_00 = new MLVersion("MetaLIGHT-130-4.00");
	public static final MLVersion ML_V130_3_01 = new MLVersion("MetaLIGHT-130-3.01");

	public static final MLVersion ML_V51_EFM = new MLVersion("MetaLIGHT-51-3.00");
	public static final MLVersion ML_V52_EFM = new MLVersion("MetaLIGHT-52-3.00");
	public static final MLVersion ML_V52N_EFM = new MLVersion("MetaLIGHT-52N-3.00");
	public static final MLVersion ML_V54N_EFM = new MLVersion("MetaLIGHT-54N-3.00");
	public static final MLVersion ML_V54C_EFM = new MLVersion("MetaLIGHT-54C-3.00");
	public static final MLVersion ML_V58N_EFM = new MLVersion("MetaLIGHT-58N-3.00");
	public static final MLVersion ML_V58C_EFM = new MLVersion("MetaLIGHT-58C-3.00");

	public static final MLVersion ML_V51_EFM_4_00 = new MLVersion("MetaLIGHT-51-4.00");
	public static final MLVersion ML_V52_EFM_4_00 = new MLVersion("MetaLIGHT-52-4.00");
	public static final MLVersion ML_V52N_EFM_4_00 = new MLVersion("MetaLIGHT-52N-4.00");
	public static final MLVersion ML_V54N_EFM_4_00 = new MLVersion("MetaLIGHT-54N-4.00");
	public static final MLVersion ML_V54C_EFM_4_00 = new MLVersion("MetaLIGHT-54C-4.00");
	public static final MLVersion ML_V58N_EFM_4_00 = new MLVersion("MetaLIGHT-58N-4.00");
	public static final MLVersion ML_V58C_EFM_4_00 = new MLVersion("MetaLIGHT-58C-4.00");

	public static final MLVersion ML_V51_3_01_EFM = new MLVersion("MetaLIGHT-51-3.01");
	public static final MLVersion ML_V52_3_01_EFM = new MLVersion("MetaLIGHT-52-3.01");
	public static final MLVersion ML_V52N_3_01_EFM = new MLVersion("MetaLIGHT-52N-3.01");
	public static final MLVersion ML_V54N_3_01_EFM = new MLVersion("MetaLIGHT-54N-3.01");
	public static final MLVersion ML_V54C_3_01_EFM = new MLVersion("MetaLIGHT-54C-3.01");
	public static final MLVersion ML_V58N_3_01_EFM = new MLVersion("MetaLIGHT-58N-3.01");
	public static final MLVersion ML_V58C_3_01_EFM = new MLVersion("MetaLIGHT-58C-3.01");

	/**
	 * The private constructor means only the constants above are created as MLVersion instances.
	 */
	private MLVersion(String value) {
		super(value);
	}

	/**
	 * Gets the product file name part according to the version
	 */
	public String toFileNameString() {

		// Resolves this instance's value through MLVersion.getByValue, so that ver is a constant
		// that can be compared by identity below. The Class argument is loaded once and cached in
		// mlVersionClass.
		MLVersion ver = (MLVersion) getByValue(toString(),mlVersionClass == null ? (mlVersionClass = loadClass("com.selsaVo.version.MLVersion")) : mlVersionClass);

		// Branches compare by identity. ML_V205, and any value the lookup does not map, fall
		// through to null.
		if (ver == ML_V210 ) {
			return "1500_2.1";
		}else if (ver == ML_V150 ) {
			return "150_2.1";
		} else if (ver == ML_V100E) {
			return "100E_2.00";
		}else if (ver == ML_V100L) {
			return "100L_2.00";
		}else if (ver == ML_V100E_E1 || ver == ML_V100E1) {
			return "100E_E1_4.00";
		}else if (ver == ML_V51 || ver == ML_V52 || ver == ML_V52N || ver == ML_V54N || ver == ML_V58N || ver == ML_V54C || ver == ML_V58C) {
			return "50_1.00";
		}else if (ver == ML_V3000 || ver ==  ML_V1300 || ver ==  ML_V1300_3_01 || ver ==  ML_V130_3_01 || ver ==ML_V130 ){
				return "1300_3.00";
		}
		else if (ver == ML_V1300_4_00 || ver ==ML_V130_4_00){
			return "ML1300";
		}
		else if (ver == ML_V51_EFM || ver == ML_V52_EFM || ver == ML_V52N_EFM || ver == ML_V54N_EFM || ver == ML_V58N_EFM
				|| ver == ML_V54C_EFM || ver == ML_V58C_EFM || ver == ML_V51_3_01_EFM
				|| ver == ML_V52_3_01_EFM || ver == ML_V52N_3_01_EFM || ver == ML_V54N_3_01_EFM
				|| ver == ML_V58N_3_01_EFM || ver == ML_V54C_3_01_EFM || ver == ML_V58C_3_01_EFM){
			return "50_3.00";
		} else if (ver == ML_V51_EFM_4_00 || ver == ML_V52_EFM_4_00 || ver == ML_V52N_EFM_4_00 || ver == ML_V54N_EFM_4_00 || ver == ML_V58N_EFM_4_00
				|| ver == ML_V54C_EFM_4_00 || ver == ML_V58C_EFM_4_00) {
				return "ML50";
		} else{
			return null;
		}

	}

	public NEModel getNeModel(){
		String modelAndMajorBuild = this.toString();
		// For "MetaLIGHT-1300-4.00" the last hyphen is at index 14, giving the model text
		// "MetaLIGHT-1300". With no hyphen, lastIndexOf returns -1 and substring(0, -1) throws
		// StringIndexOutOfBoundsException.
		int modelLoc = modelAndMajorBuild.lastIndexOf("-");
		return NEModel.valueOf(modelAndMajorBuild.substring(0, modelLoc));
	}

	/**
	 * Same split as the instance method, but for any string. The getByValue fallback uses it on
	 * values that match no constant.
	 */
	public static  NEModel getNeModel(String modelAndMajorBuild){
		int modelLoc = modelAndMajorBuild.lastIndexOf("-");
		return (NEModel.valueOf(modelAndMajorBuild.substring(0, modelLoc)));
	}

	/**
	 * Gets the major build of the model
	 */
	public static double getNeMajorBuild(String modelAndMajorBuild){

			int modelLoc = modelAndMajorBuild.lastIndexOf("-");
			// "MetaLIGHT-130-3.01" yields "3.01" and so 3.01. With no hyphen, the whole string is
			// parsed, and Double.parseDouble throws NumberFormatException unless it is numeric.
			String Temp=modelAndMajorBuild.substring(modelLoc+1, modelAndMajorBuild.length());
			return(Double.parseDouble(Temp));

	}

	public static String getNeMajorBuildString(String modelAndMajorBuild)
	{
		int modelLoc = modelAndMajorBuild.lastIndexOf("-");
		// Keeps the build as written, so "4.00" stays "4.00" rather than becoming 4.0.
		return (modelAndMajorBuild.substring(modelLoc+1, modelAndMajorBuild.length()));
	}

	public static boolean isMajorBuild3_00(String modelAndMajorBuild){
		// Uses exact double equality. "3.0" and "3.00" give true, while "3.01" gives false.
		return (getNeMajorBuild(modelAndMajorBuild) == 3.00 );
	}

	public static boolean getNeMajorBuild4_00(String modelAndMajorBuild){
		// Same exact comparison against 4.0.
		return (getNeMajorBuild(modelAndMajorBuild) == 4.00);
	}

	/*
	 * Falls back to the model and major build of the value when no instance has exactly that value
	 */
	public static StringEnumeration getByValue(String value,Class c) {
		// An exact match returns straight away. Only the exception path parses the value.
		try{
			return StringEnumeration.getByValue(value, c);
		}catch(InternalSoftwareException e){
			//we need to analyze the model and major build of the string version
			NEModel model = getNeModel(value);
			getNeMajorBuild(value);
			// ML1500 and ML150 map to one constant each, whatever the build.
			if (model == NEModel.ML1500){
					return ML_V210;
			}else if (model == NEModel.ML150){
					return ML_V150;
			}else if (model == NEModel.ML130){
				// Only a build of exactly 3.0 picks the 3.00 constant. A value with this model and
				// build "3.05", "3.01" or "2.00" gets ML_V130_4_00.
				if (isMajorBuild3_00(value)){
					return ML_V130;
				}else{
					return ML_V130_4_00;
				}
			}	else if (model == NEModel.ML1300){
				if (isMajorBuild3_00(value)){
					return ML_V1300;
				}else{
					return ML_V1300_4_00;
				}
			}
				else if (model == NEModel.ML51){
					if (isMajorBuild3_00(value)){
						return ML_V51_EFM;
					}else{
						return ML_V51_EFM_4_00;
					}
				}else if (model == NEModel.ML52){
					if (isMajorBuild3_00(value)){
						return ML_V52_EFM;
					}else{
						return ML_V52_EFM_4_00;
					}
				}else if (model == NEModel.ML52N){
					if (isMajorBuild3_00(value)){
						return ML_V52N_EFM;
					}else{
						return ML_V52N_EFM_4_00;
					}
				}else if (model == NEModel.ML54C){
					if (isMajorBuild3_00(value)){
						return ML_V54C_EFM;
					}else{
						return ML_V54C_EFM_4_00;
					}
				}else if (model == NEModel.ML54N){
					if (isMajorBuild3_00(value)){
						return ML_V54N_EFM;
					}else{
						return ML_V54N_EFM_4_00;
					}
				}else if (model == NEModel.ML58C){
					if (isMajorBuild3_00(value)){
						return ML_V58C_EFM;
					}else{
						return ML_V58C_EFM_4_00;
					}
				}else if (model == NEModel.ML58N){
					if (isMajorBuild3_00(value)){
						return ML_V58N_EFM;
					}else{
						return ML_V58N_EFM_4_00;
					}
				}
		}
		// Reached when the model is none of those tested above.
		return null;
	}

	//cached class used for the lookup in toFileNameString
	static Class mlVersionClass;
	/**
	 * Rethrows as NoClassDefFoundError, which is unchecked, so callers such as toFileNameString
	 * need no handler.
	 */
	static Class loadClass(String className){
		try{
			 return Class.forName(className);
		}catch(ClassNotFoundException e){
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
