/*
 * Filters and sorts Chinese strings by pinyin using pinyin4j. converterToFirstSpell turns each
 * character into a group of lowercase initials, discountTheChinese splits that text back into one
 * de-duplicated group per character, and parseTheChineseByObject joins every combination of one
 * initial per group into a comma-separated list. parse matches a filter against the raw text or
 * that list. sortByPin instead compares the full toneless pinyin of each character's first
 * reading.
 */
package com.solrera.schoolfoodsafetysupervision.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinYinHelper {
    /**
     * 根据汉字或拼音首字母过滤并返回相应的List
     */
    public static List<String> parse(List<String> s, CharSequence charSequence) {
        List<String> filterDateList = new ArrayList<>();
        // A null filter returns a copy of every item, and s itself must not be null. Matching is
        // case-sensitive and the initials are lowercase, so an uppercase filter can only match the
        // raw text.
        if (charSequence != null) {
            String filterStr = charSequence.toString();
            for (String name : s) {
                //如果内容包含了字符则直接加入
                if (name.contains(filterStr)) {
                    filterDateList.add(name);
                } else {
                    //将汉字转为拼音首字母
                    String pinyin = converterToFirstSpell(name);
                    //如果内容中的拼音包含字符则加入
                    if (pinyin.contains(filterStr)) {
                        filterDateList.add(name);
                    }
                }
            }
        } else {
            //没有过滤条件时返回全部
            filterDateList.addAll(s);

        }
        return filterDateList;
    }

    /**
     * 将字符串中的中文转化为拼音首字母(多音字取全部读音),其他字符不变
     */
    public static String converterToFirstSpell(String inputString) {
        StringBuilder spell = new StringBuilder();
        //将输入的字符串转化为字符数组
        char[] input = inputString.toCharArray();

        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        //小写
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        //无音标
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);

        for (char curchar : input) {
            //如果是大于128 则是中文
            if (curchar > 128) {
                try {
                    String[] strArr = PinyinHelper.toHanyuPinyinStringArray(curchar, format);
                    if (strArr != null) {
                        for (int i = 0; i < strArr.length; i++) {
                            //取每个读音的首字母
                            spell.append(strArr[i].charAt(0));
                            //添加","号
                            if (i != strArr.length - 1) {
                                spell.append(",");
                            }
                        }
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else {
                spell.append(curchar);
            }
            // The space ends this character's group so discountTheChinese can split the text per
            // character.
            spell.append(" ");
        }
        //排列组合得到结果,并返回
        return parseTheChineseByObject(discountTheChinese(spell.toString()));
    }

    /**
     * 将字符串中的中文转化为拼音首字母(只取第一个读音),其他字符不变
     */
    public static String converterToFirstSpell2(String inputString) {
        StringBuilder spell = new StringBuilder();
        //将输入的字符串转化为字符数组
        char[] input = inputString.toCharArray();

        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        //小写
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        //无音标
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);

        for (char curchar : input) {
            //如果是大于128 则是中文
            if (curchar > 128) {
                try {
                    String[] strArr = PinyinHelper.toHanyuPinyinStringArray(curchar, format);
                    if (strArr != null) {
                        // Only the first reading is used, so each group holds one letter and the
                        // result is a single string without commas.
                        spell.append(strArr[0].charAt(0));
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else {
                spell.append(curchar);
            }
            spell.append(" ");
        }
        //排列组合得到结果,并返回
        return parseTheChineseByObject(discountTheChinese(spell.toString()));
    }

    /**
     * Folds the groups left to right as a cartesian product: groups {z,c} and {q} give {zq,cq},
     * joined as "zq,cq" or "cq,zq" because Hashtable order is unspecified. A group holding only
     * the empty string leaves the combinations unchanged, and an empty input string yields "".
     */
    private static String parseTheChineseByObject(List<Map<String, Integer>> list) {
        Map<String, Integer> first = null;
        //遍历每一组集合
        for (int i = 0; i < list.size(); i++) {
            Map<String, Integer> temp = new Hashtable<>();
            //从第二组开始，每组都与第一组组合
            if (first != null) {
                //取出第一组的字符
                for (String s1 : first.keySet()) {
                    //取出每一组的拼音,然后与第一组的每个字符相拼接
                    for (String s : list.get(i).keySet()) {
                        //将组合的值存入到临时集合中
                        temp.put(s1 + s, 1);
                    }
                }
                //清除第一集合中的值
                if (temp.size() > 0) {
                    // first is cleared just before temp replaces it; when temp is empty the
                    // previous combinations are kept.
                    first.clear();
                }
            } else {
                //首先将第一组中的值存入到临时集合中
                for (String s : list.get(i).keySet()) {
                    temp.put(s, 1);
                }
            }
            //第一集合存入组合的值
            if (temp.size() > 0) {
                first = temp;
            }
        }
        //遍历取出组合的值
        String str = "";
        if (first != null) {
            for (String s : first.keySet()) {
                str += s + ",";
            }
        }
        //返回组合的值,以","分隔
        if (str.length() > 0) {
            // Drops the trailing comma.
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }

    /**
     * 将取得的首字母按字分组,并对同一个字的多个首字母去重
     */
    private static List<Map<String, Integer>> discountTheChinese(String str) {
        // Splitting on spaces gives one entry per input character, and splitting on commas gives
        // the initials of its readings. The map keys remove duplicates, so two readings starting
        // with the same letter count once.
        String[] arr = str.split(" ");
        //将处理后的首字母存入到list中
        List<Map<String, Integer>> list = new ArrayList<>();
        //遍历
        for (String s : arr) {
            Map<String, Integer> mapTem = new Hashtable<>();
            //分割同音字
            String[] temp = s.split(",");
            for (String tp : temp) {
                // The count records how many readings shared an initial, but only the keys are
                // used later.
                Integer num = mapTem.get(tp);
                if (num == null) {
                    mapTem.put(tp, 1);
                } else {
                    mapTem.remove(tp);
                    mapTem.put(tp, num + 1);
                }
            }
            list.add(mapTem);
        }
        return list;
    }

    /**
     * 根据拼音排序
     *
     * @param data 待排序的集合
     * @return 已经排序的集合
     */
    public static List<String> sortByPin(List<String> data) {
        final HashMap<String, String> pinyinMap = new HashMap<>();
        // Null or empty input is returned unchanged. Otherwise the result is a new fixed-size list
        // from Arrays.asList, so callers cannot add to it or remove from it.
        if (data != null && data.size() > 0) {
            String[] sourceStrArray = data.toArray(new String[data.size()]);
            Arrays.sort(sourceStrArray, new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    String pinyin1;
                    String pinyin2;

                    // pinyinMap caches each string's pinyin for this one sort, so it is computed
                    // once per string rather than once per comparison.
                    if (pinyinMap.containsKey(o1)) {
                        pinyin1 = pinyinMap.get(o1);
                    } else {
                        pinyin1 = getPinYin(o1);
                        pinyinMap.put(o1, pinyin1);
                    }

                    if (pinyinMap.containsKey(o2)) {
                        pinyin2 = pinyinMap.get(o2);
                    } else {
                        pinyin2 = getPinYin(o2);
                        pinyinMap.put(o2, pinyin2);
                    }
                    // getPinYin skips characters up to 128, so strings made only of such
                    // characters all compare as "". Because Arrays.sort on objects is stable,
                    // those strings keep their input order.
                    return pinyin1.compareTo(pinyin2);
                }
            });
            return Arrays.asList(sourceStrArray);
        }
        return data;
    }

    /**
     * Concatenates the full first reading of each character above 128, so two characters read
     * "bei" and "jing" give "beijing".
     */
    private static String getPinYin(String src) {
        StringBuilder spell = new StringBuilder();
        //将输入的字符串转化为字符数组
        char[] input = src.toCharArray();

        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        //小写
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        //无音标
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);

        for (char curchar : input) {
            //如果是大于128 则是中文
            if (curchar > 128) {
                try {
                    String[] mTemp = PinyinHelper.toHanyuPinyinStringArray(curchar, format);
                    if (mTemp != null) {
                        spell.append(mTemp[0]);
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            }
        }
        return spell.toString();
    }
}
