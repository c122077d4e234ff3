/*
 * Models an AID as a prefix plus two numeric indexes, where an index of zero means absent. Every
 * Aid whose prefix is set is recorded in a shared static map keyed by its text. valueOf looks Aids
 * up in that map, so an Aid can be found only after setPrefix has run on it. aidRangeToArray
 * parses a single AID, a list joined by "&" or a range joined by "&&" into an array of those
 * registered Aids.
 */
package com.selsaVo.mlenum;

import com.selsaVo.formatter.TL1ParseException;
import com.selsaVo.util.Tokenizer;

import java.util.HashMap;
import java.util.Map;

public abstract class Aid implements Comparable {

  /**
   * Unsynchronized registry from text form to Aid. A later Aid with the same text replaces the
   * earlier one.
   */
  private static Map stringToAID = new HashMap();

  private AIDType aidType;

  private AIDPrefix aidPrefix;
  private int[] indexes;

  /**
   * Appends only positive indexes, each after a dash. Prefix text P with indexes 3 and 0 gives
   * "P-3". Throws NullPointerException if no prefix has been set.
   */
  public String toString() {
    StringBuffer buff = new StringBuffer();
    buff.append(aidPrefix.toString());
    for(int i = 0; i < indexes.length; i++){
      if (indexes[i] > 0) {
        buff.append('-');
        buff.append(indexes[i]);
      }
    }
    return buff.toString();
  }

  public AIDType getAIDType() {
    return aidType;
  }

  public void setAIDType(AIDType aidType) {
    this.aidType = aidType;
  }

  protected Aid(AIDType type) {
    this(type, 0, 0);
  }

  public Aid(AIDType type, int index1) {
    this(type, index1, 0);
  }

  protected Aid(AIDType type, int index1, int index2) {
    aidType = type;
    indexes = new int[2];
    indexes[0] = index1;
    indexes[1] = index2;
  }

  public void setPrefix(AIDPrefix prefix) {
    aidPrefix = prefix;
    // Registers this Aid under its new text. A prefix set again later leaves the old key in the
    // map.
    stringToAID.put(toString(), this);
  }

  public AIDPrefix getPrefix() {
    return aidPrefix;
  }

  public int[] getIndexes() {
    // Returns the internal array itself. Changing it alters this Aid but not its registry key.
    return indexes;
  }

  public static Aid valueOf(String aid_str) {

    // Upper-cases the input before the lookup, so lookup text is case-insensitive. Unknown text
    // gives null, and a null argument throws.
    return (Aid) stringToAID.get(aid_str.toUpperCase());
  }

  /** compare two Aid objects */
  public int compareTo(Object o) {

    if (o == null) return 1;
    if (!(o instanceof Aid)) throw new IllegalArgumentException();
    Aid aid = (Aid) o;
    // Aids with the same prefix object compare numerically, first index before second. Aids with
    // different prefixes compare by case-insensitive text.
    if (aidPrefix == aid.aidPrefix) {
      if (indexes[0] != aid.indexes[0])
        return indexes[0] - aid.indexes[0];
      return indexes[1] - aid.indexes[1];
    }

    return toString().compareToIgnoreCase(aid.toString());
  }

  public static Aid[] aidRangeToArray(String aidRange) {
    return aidRangeToArray(aidRange, false);
  }

  public static Aid[] aidRangeToArray (String aidRange, boolean isEth) {

    // These calls must come before any valueOf below, because lookups find only Aids already in
    // the registry.
    MLPAid.MLP(1, 1); //init prefixes
    EQPTAid.MLU(1);
    DSFacilityAid.T1(1);

    HSLAid.HSL(1);


    LogAid.COMMAND_SDU();


    final String AID_LIST_DELIM = "&";
    final String AID_RANGE_DELIM = "&&";
    String range;
    boolean isAidRange = aidRange.indexOf(AID_RANGE_DELIM) >= 0;
    boolean isAidList = (aidRange.indexOf(AID_LIST_DELIM) >= 0) && !isAidRange;

    if(isAidList && isAidRange) return null;

    range = aidRange.toUpperCase();
    Tokenizer t;
    Aid[] aids;

		if(isAidList) {
			t = new Tokenizer(range, AID_LIST_DELIM);
			aids = new Aid[t.countTokens()];
			// Tokens that match no registered Aid leave null entries in the array.
			for (int i = 0; i < aids.length; i++) {
				aids[i] = Aid.valueOf(t.nextToken());
			}
			return aids;
		}

		if(isAidRange) {
			t = new Tokenizer(range, AID_RANGE_DELIM);
			if (t.countTokens() != 2) return null;

			Aid firstAid = Aid.valueOf(t.nextToken());
			Aid lastAid = Aid.valueOf(t.nextToken());

			if(firstAid == null || lastAid == null) return null;

			int[] aid1 = firstAid.getIndexes();
			int[] aid2 = lastAid.getIndexes();
			// For MLP, the second index wraps from 16 back to 1. For example, MLP-1-15&&MLP-2-2
			// gives MLP-1-15, MLP-1-16, MLP-2-1 and MLP-2-2, which is four entries and matches
			// calcNumberOfAids.
			if( firstAid.getAIDType() == AIDType.MLP) {
				aids = new Aid[calcNumberOfAids(aid1, aid2, 16)];
				for (int i = aid1[0], index = 0; i <= aid2[0]; i++) {
					for (int j = (i == aid1[0] ? aid1[1] : 1); j <= (i == aid2[0] ? aid2[1] : 16); j++) {
						aids[index] = MLPAid.MLP(i, j);
						index++;
					}
				}
				return aids;
			}else if( firstAid.getAIDType() == AIDType.T1 && aid1[1] != 0) {
				aids = new Aid[calcNumberOfAids(aid1, aid2, 28)];
				for (int i = aid1[0], index = 0; i <= aid2[0]; i++) {
					for (int j = (i == aid1[0] ? aid1[1] : 1); j <= (i == aid2[0] ? aid2[1] : 28); j++) {
						aids[index] = DSFacilityAid.T1(i, j);
						index++;
					}
				}
				return aids;
			}else if( aid1[0] > 0  && aid1[1] == 0) {
				aids = new Aid[aid2[0] - aid1[0] + 1];
				for(int i = aid1[0]; i <= aid2[0]; i++)
					aids[i - aid1[0]] = Aid.valueOf(firstAid.aidPrefix + "-" + String.valueOf(i));
				return aids;
			}
		}

		if(!isAidRange && !isAidList) {
			Aid aid;

			if(isEth)
				aid = EthAid.valueOf(range);
			else
				aid = Aid.valueOf(range);

			if (aid == null)
				return null;
			return new Aid[] {aid};
		}


    // Reached only by a range whose endpoints fit none of the branches above.
    throw new TL1ParseException("Invalid AID range: " + aidRange);
  }

  /**
   * Must mirror the nested loops exactly. A larger count leaves null tail entries, and a smaller
   * count overflows the array.
   */
  private static int calcNumberOfAids(int[] aid1, int[] aid2, int maxIndex2) {
    int result = 0;
    for (int i = aid1[0]; i <= aid2[0]; i++) {
      for (int j = (i == aid1[0] ? aid1[1] : 1); j <= (i == aid2[0] ? aid2[1] : maxIndex2); j++)
        result++;
    }
    return result;
  }

  public static void main(String[] args) {
    String range = "mlp-1-1&mlp-2-2&mlp-3-3";

    Aid[] aids = Aid.aidRangeToArray(range);
    for (int i = 0; i < aids.length; i++) {
      System.out.println(aids[i]);
    }
  }

}
