/*
 * Builds new file names for media entries from ordered rules, each a list of ReNameVariantType
 * tokens that are either entity fields or literal separators. Three static tables hold the
 * built-in adult, movie and music rules, keyed by the text getDisplayName makes from the tokens,
 * and each is filled on the first call to its getter. getNewName checks that the entity has enough
 * data for its media type, then joins each token's value in rule order and strips empty bracket
 * pairs. Rules are saved as pipe-joined enum names, with rule sets joined by commas, and
 * getRuleNameList and getRuleNameSet parse them back.
 */
package com.brametix.rename.parts;

import com.brametix.dbs.AMDB;
import com.brametix.dbs.IDBConnection;
import com.brametix.entity.ActorEntity;
import com.brametix.entity.MediaFileEntity;
import com.brametix.model.app.PlatformRegistry;
import com.brametix.model.preferences.AMPropService;
import com.brametix.model.preferences.PropType;
import com.brametix.model.type.LanguageType;
import com.brametix.model.type.MediaType;
import com.brametix.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class ReNameTypeHelper {
	
	/**
	 * Built-in rule tables keyed by display name. Each getter fills its table only while it is
	 * empty, so a table a caller clears is rebuilt on the next call. The getters hand out these
	 * shared tables themselves, so any change a caller makes is seen by every later caller.
	 */
	static Hashtable<String , List<ReNameVariantType>> ADULT_MAP = new Hashtable<String , List<ReNameVariantType>>();
	static Hashtable<String , List<ReNameVariantType>> MOVIE_MAP = new Hashtable<String , List<ReNameVariantType>>();
	static Hashtable<String , List<ReNameVariantType>> MUSIC_MAP = new Hashtable<String , List<ReNameVariantType>>();
	
	/**
	 * Adds nine rule lists to ADULT_MAP on first use. Hashtable iteration does not follow
	 * insertion order, so a caller that needs a stable order must sort the keys, as
	 * getRuleNameForSave does.
	 */
	public static Hashtable<String , List<ReNameVariantType>> getAdultReNameType() {
		if(ADULT_MAP.isEmpty()) {
			List<ReNameVariantType> list = null;
			
			list = new ArrayList<ReNameVariantType>();
			list.add(ReNameVariantType.BracketLeft);
			list.add(ReNameVariantType.Studio);
			list.add(ReNameVariantType.BracketRight);
			list.add(ReNameVariantType.Space);
			list.add(ReNameVariantType.PartNo);
			list.add(ReNameVariantType.Space);
			list.add(ReNameVariantType.ParenthesisLeft);
			list.add(ReNameVariantType.Actor);
			list.add(ReNameVariantType.ParenthesisRight);
			ADULT_MAP.put(getDisplayName(list), list);
			
			list = new ArrayList<ReNameVariantType>();
			list.add(ReNameVariantType.BracketLeft);
			list.add(ReNameVariantType.Studio);
			list.add(ReNameVariantType.BracketRight);
			list.add(ReNameVariantType.Space);
			list.add(ReNameVariantType.PartNo);
			list.add(ReNameVariantType.Space);
			list.add(ReNameVariantType.ParenthesisLeft);
			list.add(ReNameVariantType.ReleastedDate);
			list.add(ReNameVariantType.ParenthesisRight);
			list.add(ReNameVariantType.Space);
			list.add(ReNameVariantType.ParenthesisLeft);
			list.add(ReNameVariantType.Actor);
			list.add(ReNameVariantType.ParenthesisRight);
			ADULT_MAP.put(getDisplayName(list), list);
			
			
			list = new ArrayList<ReNameVariantType>();
			list.add(ReNameVariantType.BracketLeft);
			list.add(ReNameVariantType.Studio);
			list.add(ReNameVariantType.BracketRight);
			list.add(ReNameVariantType.Space);
			list.add(ReNameVariantType.PartNo);
			list.add(ReNameVariantType.Space);
			list.add(ReNameVariantType.ParenthesisLeft);
			list.add(ReNameVariantType.ReleastedDate);
			list.add(ReNameVariantType.ParenthesisRight);
			list.add(ReNameVariantType.Space);
			list.add(ReNameVariantType.ParenthesisLeft);
			list.add(ReNameVariantType.Actor);
			list.add(ReNameVariantType.ParenthesisRight);
			list.add(ReNameVariantType.Space);
			list.add(ReNameVariantType.ParenthesisLeft);
			list.add(ReNameVariantType.MyTag);
			list.add(ReNameVariantType.ParenthesisRight);
			ADULT_MAP.put(getDisplayName(list), list);
			
			

			
			list = new ArrayList<ReNameVariantType>();
			list.add(ReNameVariantType.PartNo);
			list.add(ReNameVariantType.Space);
			list.add(ReNameVariantType.ParenthesisLeft);
			list.add(ReNameVariantType.ReleastedDate);
			list.add(ReNameVariantType.ParenthesisRight);
			list.add(ReNameVariantType.Space);
			list.add(ReNameVariantType.ParenthesisLeft);
			list.add(ReNameVariantType.Actor);
			list.add(ReNameVariantType.ParenthesisRight);
			list.add(ReNameVariantType.Space);
			list.add(ReNameVariantType.ParenthesisLeft);
			list.add(ReNameVariantType.MyTag);
			list.add(ReNameVariantType.ParenthesisRight);
			list.add(ReNameVariantType.Space);
			list.add(ReNameVariantType.BracketLeft);
			list.add(ReNameVariantType.Studio);
			list.add(ReNameVariantType.BracketRight);
			ADULT_MAP.put(getDisplayName(list), list);
			
			
			list = new ArrayList<ReNameVariantType>();
			list.add(ReNameVariantType.BracketLeft);
			list.add(ReNameVariantType.Studio);
			list.add(ReNameVariantType.BracketRight);
			list.add(ReNameVariantType.Space);
			list.add(ReNameVariantType.PartNo);
			ADULT_MAP.put(getDisplayName(list), list);
			
			list = new ArrayList<ReNameVariantType>();
			list.add(ReNameVariantType.PartNo);
			list.add(ReNameVariantType.Space);
			list.add(ReNameVariantType.ParenthesisLeft);
			list.add(ReNameVariantType.Actor);
			list.add(ReNameVariantType.ParenthesisRight);
			ADULT_MAP.put(getDisplayName(list), list);
			
			list = new ArrayList<ReNameVariantType>();
			list.add(ReNameVariantType.PartNo);
			ADULT_MAP.put(getDisplayName(list), list);
			
			list = new ArrayList<ReNameVariantType>();
			list.add(ReNameVariantType.BracketLeft);
			list.add(ReNameVariantType.Actor);
			list.add(ReNameVariantType.BracketRight);
			list.add(ReNameVariantType.Space);
			list.add(ReNameVariantType.PartNo);
			ADULT_MAP.put(getDisplayName(list), list);
			
			// This rule has no Space between the closing parenthesis after the date and the
			// bracket before the studio, so the two groups are joined with no gap.
			list = new ArrayList<ReNameVariantType>();
			list.add(ReNameVariantType.ParenthesisLeft);
			list.add(ReNameVariantType.ReleastedDate);
			list.add(ReNameVariantType.ParenthesisRight);
			list.add(ReNameVariantType.BracketLeft);
			list.add(ReNameVariantType.Studio);
			list.add(ReNameVariantType.BracketRight);
			list.add(ReNameVariantType.Space);
			list.add(ReNameVariantType.PartNo);
			list.add(ReNameVariantType.Space);
			list.add(ReNameVariantType.ParenthesisLeft);
			list.add(ReNameVariantType.Actor);
			list.add(ReNameVariantType.ParenthesisRight);
			ADULT_MAP.put(getDisplayName(list), list);
			
		}
		
		return ADULT_MAP;
	}
	
	/**
	 * Every movie rule starts with Title and ends with PartNo in brackets. When the part number is
	 * an empty string, getNewName removes the "[]" that is left behind.
	 */
	public static Hashtable<String , List<ReNameVariantType>> getMovieReNameType() {
		if(MOVIE_MAP.isEmpty()) {
			List<ReNameVariantType> list = null;
			
			list = new ArrayList<ReNameVariantType>();
			list.add(ReNameVariantType.Title);
			list.add(ReNameVariantType.Space);
			list.add(ReNameVariantType.ParenthesisLeft);
			list.add(ReNameVariantType.Actor);
			list.add(ReNameVariantType.ParenthesisRight);
			list.add(ReNameVariantType.Space);
			list.add(ReNameVariantType.BracketLeft);
			list.add(ReNameVariantType.PartNo);
			list.add(ReNameVariantType.BracketRight);

			MOVIE_MAP.put(getDisplayName(list), list);
			
			
			list = new ArrayList<ReNameVariantType>();
			list.add(ReNameVariantType.Title);
			list.add(ReNameVariantType.Space);
			list.add(ReNameVariantType.ParenthesisLeft);
			list.add(ReNameVariantType.ReleastedDate);
			list.add(ReNameVariantType.ParenthesisRight);
			list.add(ReNameVariantType.Space);
			list.add(ReNameVariantType.ParenthesisLeft);
			list.add(ReNameVariantType.Actor);
			list.add(ReNameVariantType.ParenthesisRight);
			list.add(ReNameVariantType.Space);
			list.add(ReNameVariantType.BracketLeft);
			list.add(ReNameVariantType.PartNo);
			list.add(ReNameVariantType.BracketRight);
			MOVIE_MAP.put(getDisplayName(list), list);
			
			list = new ArrayList<ReNameVariantType>();
			list.add(ReNameVariantType.Title);
			list.add(ReNameVariantType.Space);
			list.add(ReNameVariantType.ParenthesisLeft);
			list.add(ReNameVariantType.ReleastedDate);
			list.add(ReNameVariantType.ParenthesisRight);
			list.add(ReNameVariantType.Space);
			list.add(ReNameVariantType.ParenthesisLeft);
			list.add(ReNameVariantType.Actor);
			list.add(ReNameVariantType.ParenthesisRight);
			list.add(ReNameVariantType.Space);
			list.add(ReNameVariantType.ParenthesisLeft);
			list.add(ReNameVariantType.MyTag);
			list.add(ReNameVariantType.ParenthesisRight);
			list.add(ReNameVariantType.Space);
			list.add(ReNameVariantType.BracketLeft);
			list.add(ReNameVariantType.PartNo);
			list.add(ReNameVariantType.BracketRight);
			MOVIE_MAP.put(getDisplayName(list), list);

		}
		return MOVIE_MAP;
	}
	
	/**
	 * Single music rule: artist, then a hyphen with a space on each side, then title.
	 */
	public static Hashtable<String , List<ReNameVariantType>> getMusicReNameType() {
		if(MUSIC_MAP.isEmpty()) {
			List<ReNameVariantType> list = null;
			
			list = new ArrayList<ReNameVariantType>();
			list.add(ReNameVariantType.Artist);
			list.add(ReNameVariantType.Space);
			list.add(ReNameVariantType.Hyphen);
			list.add(ReNameVariantType.Space);
			list.add(ReNameVariantType.Title);
			MUSIC_MAP.put(getDisplayName(list), list);
		}
		
		return MUSIC_MAP;
	}
	
	
	/**
	 * Looks up the rule by its display-name key in the table for the media type, then hands it to
	 * the list overload, which runs the isSynced check again. If the entity fails isSynced, a
	 * fixed message string is returned in place of a name.
	 */
	@Deprecated
	public static String getNewName(String reNameTypeStrKey, MediaFileEntity entity, MediaType mediaType) {
		if(!isSynced(mediaType , entity)) {
			return "*정보가 채워져 있지 않아 자동변경 불가*";
		}else {
			List<ReNameVariantType> list = null;
			
			if(mediaType==MediaType.Adult) {
				list = getAdultReNameType().get(reNameTypeStrKey);
			}else if(mediaType==MediaType.Movie) {
				list = getMovieReNameType().get(reNameTypeStrKey);
			}else if(mediaType==MediaType.Music) {
				list = getMusicReNameType().get(reNameTypeStrKey);
			}
			
			return getNewName(list , entity , mediaType);
		}

	}
	
	
	/**
	 * Adult passes with a part number plus either a maker or a non-empty actor name list, or else
	 * with an entity name plus a title. Movie needs a title plus either a part number or an entity
	 * name. Music needs an actor name list plus a title. Any other media type fails.
	 */
	private static boolean isSynced(MediaType mediaType , MediaFileEntity entity) {
		if(mediaType==MediaType.Adult) {
			if(!Utils.isEmpty(entity.getPartNo()) && (!Utils.isEmpty(entity.getMaker()) || !Utils.isEmpty(entity.getEntNameList()))) {
				return true;
			}
				
			if(!Utils.isEmpty(entity.getEntName()) && !Utils.isEmpty(entity.getTitle())) {
				return true;
			}
				
		}else if(mediaType==MediaType.Movie) {
			if(!Utils.isEmpty(entity.getPartNo()) && !Utils.isEmpty(entity.getTitle())) {
				return true;
			}
				
			if(!Utils.isEmpty(entity.getEntName()) && !Utils.isEmpty(entity.getTitle())) {
				return true;
			}
				
		}else if(mediaType==MediaType.Music){
			if( !Utils.isEmpty(entity.getEntNameList()) && !Utils.isEmpty(entity.getTitle()) ){
				return true;
			}
		}
		return false;
	}
	
	
	/**
	 * For adult media a flag canRename is worked out first. If the rule has PartNo, the flag is
	 * set when the entity has a part number. If not, it is set by the first field token whose data
	 * is present, but the method returns a message early whenever the entity has a part number.
	 * For other media types the flag stays false, so only isSynced decides. The name is built when
	 * either check passes.
	 */
	public static String getNewName(List<ReNameVariantType> list , MediaFileEntity entity , MediaType mediaType) {
		
		boolean canRename = false;
		
		if(mediaType==MediaType.Adult) {
			//변경 규칙에 파트번호가 포함되어 있는지 확인
			boolean hasRenameTypePartNo = false;

			for(ReNameVariantType reNameType : list) {
				if(reNameType==ReNameVariantType.PartNo) {
					hasRenameTypePartNo = true;
					break;
				}
			}

			
			if(!hasRenameTypePartNo) {
				for(ReNameVariantType reNameType : list) {
					// Codec and ReleastedDate tokens never set the flag in this loop, even when
					// the entity has that data.
					if((reNameType==ReNameVariantType.Actor || reNameType==ReNameVariantType.Artist) && Utils.isNotEmpty(entity.getEntNameList())) {
						canRename = true;
						break;
					}else if(reNameType==ReNameVariantType.Category && Utils.isNotEmpty(entity.getCategoryList())) {
						canRename = true;
						break;
					}else if(reNameType==ReNameVariantType.MyTag && Utils.isNotEmpty(entity.getMyTagList())) {
						canRename = true;
						break;
					}else if(reNameType==ReNameVariantType.Title && Utils.isNotEmpty(entity.getTitle())) {
						canRename = true;
						break;
					}else if(reNameType==ReNameVariantType.Studio && Utils.isNotEmpty(entity.getMaker())) {
						canRename = true;
						break;
					}
				}

				//규칙에 파트번호가 없는데 정보에 파트번호가 있으면 변경 금지.
				if(Utils.isNotEmpty(entity.getPartNo())) {
					return "*정보에 파트번호가 있는 항목은, 해당 룰 적용 불가 *";
				}
			}else {

				//규칙과 정보에 모두 파트번호가 있으면 변경 가능.
				if(Utils.isNotEmpty(entity.getPartNo())) {
					canRename = true;
				}
			}
		}
		
		// The message is returned only when both isSynced and the adult flag fail.
		if(!isSynced(mediaType , entity) && !canRename) {
			return "*정보가 채워져 있지 않아 자동변경 불가*";
		}else {
		
			// Actor name language comes from the Lang_EntName preference. It is read once per call
			// and passed to getEntName for every Actor token.
			LanguageType entLangType = PlatformRegistry.getInstance().getPlatformLanguage(AMPropService.getInstance().getString(PropType.Lang_EntName));
			
			String newName = "";
			for(ReNameVariantType reNameType : list) {
				if(reNameType==ReNameVariantType.Title) {
					String title = entity.getTitle();
					if(title==null) {
						title = "";
					}
					// Titles longer than 40 characters are cut to their first 40.
					if(title.length()>40) {
						title = title.substring(0, 40);
					}
					
					// Cutting to 40 characters happens before these removals, so the final title
					// can be shorter than 40. For example, "What? Now!" becomes "What Now".
					title = title.replace("!", "");
					title = title.replace("'", "");
					title = title.replace("\"", "");
					title = title.replace("?", "");
					title = title.replace("\\", "");
					title = title.replace("/", "");
					title = title.replace("^", "");
					title = title.replace(":", "");
					title = title.replace(";", "");
					title = title.replace("*", "");
					title = title.replace("<", "");
					title = title.replace(">", "");
					title = title.replace("|", "");
					
					newName += title;
				}else if(reNameType==ReNameVariantType.PartNo) {
					newName += entity.getPartNo();
				}else if(reNameType==ReNameVariantType.Studio) {
					newName += entity.getMaker();
				}else if(reNameType==ReNameVariantType.Artist) {
					newName += entity.getEntNameDisplay();
				}else if(reNameType==ReNameVariantType.Actor) {
					newName += getEntName(entity, entLangType);
				}else if(reNameType==ReNameVariantType.MyTag) {
					newName += getMyTag(entity);
				}else if(reNameType==ReNameVariantType.Codec) {
					newName += getCodec(entity);
				}else if(reNameType==ReNameVariantType.ReleastedDate) {
					newName += entity.getReleasedDate();
				}else if(reNameType==ReNameVariantType.Space  || reNameType==ReNameVariantType.BracketLeft || reNameType==ReNameVariantType.BracketRight || reNameType==ReNameVariantType.ParenthesisLeft || reNameType==ReNameVariantType.ParenthesisRight || reNameType==ReNameVariantType.Hyphen) {
					newName += reNameType.getVariantDisplayName();
				}
			}
			// Removing empty pairs drops groups whose field was empty. With the rule PartNo,
			// Space, (, Actor, ) and no actors, the name "ABC-1 ()" becomes "ABC-1 ", and trim
			// then gives "ABC-1". Only pairs that are directly adjacent are removed, and inner
			// double spaces are kept.
			newName = newName.replace("[]", "");
			newName = newName.replace("()", "");
			newName = newName.trim();
			return newName;
		}
	}
	
	/**
	 * Concatenates each token's display text with no separator. This string is the key in every
	 * rule table, so two token lists with the same text share one key.
	 */
	public static String getDisplayName(List<ReNameVariantType> list) {
		String displayName = "";
		for(ReNameVariantType val : list) {
			displayName += val.getVariantDisplayName();
		}
		return displayName;
	}
	
	/**
	 * Puts "|" before every name, so [PartNo, Space] gives "|PartNo|Space". getRuleNameList skips
	 * the empty first piece this leaves when parsing.
	 */
	public static String getRuleNameForSave(List<ReNameVariantType> list) {
		String ruleName = "";
		for(ReNameVariantType val : list) {
			ruleName += "|" + val.name();
		}
		return ruleName;
	}
	
	/**
	 * Keys are sorted so the output is the same on every run. Each rule is pipe-joined with no
	 * leading pipe, the rules are joined by commas, and the trailing comma is removed. For
	 * example, rules {PartNo} and {Title} give "PartNo,Title" if their display keys sort in that
	 * order. An empty table gives "".
	 */
	public static String getRuleNameForSave(Hashtable<String , List<ReNameVariantType>> ruleSet) {
		String ruleSetStr = "";
		
		List<String> keyList = new ArrayList<String>(ruleSet.keySet());
		Collections.sort(keyList);
		for(String key : keyList) {
			List<ReNameVariantType> list = ruleSet.get(key);
			
			String rule = "";
			for(ReNameVariantType val : list) {
				rule += "|" + val.name();
			}
			// Removes only the first leading pipe left by the join loop.
			rule = rule.replaceAll("^\\|", "");
			
			ruleSetStr += rule + ",";
		}
		ruleSetStr = ruleSetStr.replaceAll("(,)$", "");
		
		return ruleSetStr;
	}
	

	


	/**
	 * Splits on "|" and maps each non-empty piece to a constant through valueOf. One unknown name
	 * prints a message, empties the list and stops, so a bad token yields an empty rule and never
	 * a partial one.
	 */
	public static List<ReNameVariantType> getRuleNameList(String ruleNameListStr) {
		List<ReNameVariantType> list = new ArrayList<ReNameVariantType>();
		
		for(String ruleName : ruleNameListStr.split("\\|")) {

			if(Utils.isNotEmpty(ruleName) && !"|".equals(ruleName)) {
				
				try {
					ReNameVariantType ruleType = ReNameVariantType.valueOf(ruleName);
					list.add(ruleType);
				}catch(Exception ex) {
					System.out.println("ReNameVariantType.valueOf error : " + ruleName);
					list.clear();
					break;
				}
				
			}
		}
		
		return list;
	}
	
	/**
	 * Each comma-separated piece becomes one rule, and its key is rebuilt with getDisplayName.
	 * Empty pieces are not skipped here: valueOf("") throws, so only that rule is dropped. This
	 * means a rule in the leading-pipe form of the list overload never parses here. The other
	 * rules in the set are kept.
	 */
	public static Hashtable<String , List<ReNameVariantType>> getRuleNameSet(String ruleNameSet) {
		Hashtable<String , List<ReNameVariantType>> setHash = new Hashtable<String , List<ReNameVariantType>>();
		
		for(String savedRule : ruleNameSet.split(",")) {

			if(Utils.isNotEmpty(savedRule)) {
				
				List<ReNameVariantType> list = new ArrayList<ReNameVariantType>();
				
				for(String ruleName : savedRule.split("\\|")) {
					
					try {
						ReNameVariantType ruleType = ReNameVariantType.valueOf(ruleName);
						list.add(ruleType);
					}catch(Exception ex) {
						list.clear();
						break;
					}
				}
				
				if(!list.isEmpty()) {
					setHash.put(getDisplayName(list), list);
				}
			}
		}
		
		return setHash;
	}
	
	
	/**
	 * Cache from a given actor name to its Korean name, filled on demand by getEntName and never
	 * cleared. A name with no Korean name maps to itself, so the database is queried at most once
	 * per name.
	 */
	private static Map<String , String> entNameEngKorMap = new HashMap<String , String>();
	/**
	 * Korean mode maps each name through the cache, and other languages use the names as given.
	 * The result is sorted and at most 2 non-blank names are joined by commas. Blank names are
	 * skipped and do not count toward the 2.
	 */
	private static String getEntName(MediaFileEntity entity, LanguageType entLangType) {
		List<String> entEngNameList = entity.getEntNameList();
		List<String> entNameList = new ArrayList<String>();
		
		if(entLangType==LanguageType.Korean) {
			for(String engName : entEngNameList) {

				if(!entNameEngKorMap.containsKey(engName)) {
					// The database is queried only on a cache miss.
					ActorEntity actor = AMDB.getActorDB().getActorByName(engName , IDBConnection.DBType.AMDB);
					
					if(Utils.isNotEmpty(actor.getEntNameKor())) {
						entNameEngKorMap.put(engName , actor.getEntNameKor());
					}else {
						entNameEngKorMap.put(engName , engName);
					}
				}
				String korName = entNameEngKorMap.get(engName);
				if(Utils.isNotEmpty(korName)) {
					entNameList.add(korName);
				}
			}
		}else {
			entNameList.addAll(entEngNameList);
		}
		// Sorting runs after mapping, so in Korean mode the order follows the Korean names.
		Collections.sort(entNameList);
		
		if(!entNameList.isEmpty()) {
			String retName = "";
			int cnt = 0;
			for(String name : entNameList) {
				if(Utils.isEmpty(name)) {
					continue;
				}
				if(cnt>=2) {
					break;
				}
				if(Utils.isEmpty(retName)) {
					retName = name;
				}else {
					retName = retName + "," + name;
				}
				cnt++;
			}
			
			if(!Utils.isEmpty(retName)) {
				return retName;
			}else {
				return "";
			}
		}else {
			return "";
		}
	}
	
	/**
	 * Joins the non-blank tags with commas and puts a single space before the first one. For
	 * example, ["a", "", "b"] gives " a,b", which appears inside a rule group as "( a,b)".
	 */
	private static String getMyTag(MediaFileEntity entity) {

		if(!Utils.isEmpty(entity.getMyTagList())) {
			List<String> list = entity.getMyTagList();
			String ret = "";
			
			for(String name : list) {
				if(Utils.isEmpty(name)) {
					continue;
				}
				if(Utils.isEmpty(ret)) {
					ret = " " + name;
				}else {
					ret = ret + "," + name;
				}
			}
			return ret;
		}else {
			return "";
		}
		
	}
	
	/**
	 * Returns an empty string when the codec is empty, so nothing is appended for it.
	 */
	private static String getCodec(MediaFileEntity entity) {
		if(!Utils.isEmpty(entity.getCodec())) {
			return entity.getCodec();
		}else {
			return "";
		}
	}
	
	
	/**
	 * Prints the saved form of the built-in adult rule table.
	 */
	public static void main(String[] args) {
		Hashtable<String , List<ReNameVariantType>> ruleSet = getAdultReNameType();
		String str = getRuleNameForSave(ruleSet);
		System.out.println(str);
	}
}
