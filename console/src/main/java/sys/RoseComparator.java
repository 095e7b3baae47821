/*
 * Sorts Vectors and String arrays, using a Chinese-locale Collator for Strings and natural
 * ordering otherwise. getIndex relies on sortVector, which returns a new Vector and leaves its
 * input unchanged.
 */
package sys;

import java.text.Collator;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

public class RoseComparator {
	final static Collator collator = Collator.getInstance(Locale.CHINA); // 比较器,中文的比较器

	@SuppressWarnings("unchecked")
	public static <T> Vector<T>  sortVector(Vector<T> vec) {
		if(vec == null) return null;
		T[] arr = (T[]) vec.toArray();
		if(arr.length > 0 ){
			// Only the first element is tested: if it is a String every element must be a String,
			// otherwise every element must implement Comparable.
			if (arr[0] instanceof String)
				Arrays.sort(arr, collator); // 使用字符串比较器
			else
				Arrays.sort(arr); // 元素必须实现Comparable接口
		}
		return new Vector<T>(Arrays.asList(arr));
	}
	
	public static String[] sortString(String[] strings) {
		// Sorts in place and returns the same array.
		Arrays.sort(strings, collator); // 使用字符串比较器
		return strings;
	}

	public static int getIndex(Vector<String> vec, String str) {
		// vec must not be null; the result is the position in sorted order, or -1 if str is
		// absent.
		Vector<String> vecStr = RoseComparator.sortVector(vec);
		return vecStr.indexOf(str);
	}
	
	
	
	public static String[] testSort() {
		//1 使用Collator类的静态方法得到一个比较器（本地敏感）  
        Collator cmp = Collator.getInstance(Locale.CHINA);  
        String[] arr = new String[]{ "rep", "ym", "张三", "李四", "王五", "赵六", "JAVA", "123", "$%$#", "哈哈A" ,"1哈哈A",  "1哈哈b",  "1哈哈a",     "哈哈", "哈"};  
        Integer[] arrInt = new Integer[]{ 4, 5, 6, 23, 11, 22,5,77,88,100};  
          
        List<String> list = Arrays.asList(arr);  
        System.out.println(sortVector(new Vector<String>(list)));
        System.out.println(list); 
        Arrays.sort( arr, cmp);
        System.out.println(list); 
        System.out.println(sortVector(new Vector<Integer>(Arrays.asList(arrInt))));
        return null;
	}
}
