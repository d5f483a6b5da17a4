package com.zalridex.hzfc.bean.base;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.Date;

/**
 * 所有的数据对象均应该继承此类：描述：封装所有业务数据对象
 * 
 */
public class DataBaseParentBean implements Serializable {

	private static final long serialVersionUID = 7246298577032019820L;

	/**
	 * 将对象解析为json字符串：
	 * 1.仅包含带BeanAnno注解的属性成员，不包含方法
	 * 2.属性值为null的成员不输出
	 * 3.returns json string with json format: property:value,...;
	 *        
	 */
	@Override
	public final String toString() {
		String returnValue = "{}";
		StringBuffer sb = null;

		try {
			sb = new StringBuffer("{");

			// Get ClassName of this Object
			Class<? extends DataBaseParentBean> clazz = this.getClass();

			// Get Fields of ClassName
			Field[] field = clazz.getDeclaredFields();

			// Only fields declared on the concrete subclass are read; fields inherited from a
			// parent bean are never output.
			for (Field f : field) {
				// 判断该成员是否含有指定的注解
				if (f.isAnnotationPresent(BeanAnno.class)) {
					// Saves the accessibility flag so it can be put back after reading a private
					// field.
					boolean flag = f.isAccessible();

					// Get the AccessibleObject of this field and set
					// object who want to use private property
					f.setAccessible(true);
					BeanAnno ba = f.getAnnotation(BeanAnno.class);
					Object obj = f.get(this);

					// Recovery the AccessibleObject
					f.setAccessible(flag);

					if ((obj != null)) {
						String jsonKey = ba.fieldName();

						if ("".equals(jsonKey)) {
							jsonKey = f.getName();
						}

						// date/timestamp转换为时间戳
						String jsonValue = "";
						// A DATE or TIMESTAMP field holds a java.util.Date (java.sql.Date and
						// Timestamp among them). Any other type throws ClassCastException, the
						// catch below fires, and the whole result becomes "{}".
						if (Type.DATE == ba.type() || Type.TIMESTAMP == ba.type()) {
							Date date = (Date) obj;
							jsonValue = String.valueOf(date.getTime());
						} else {
							if (Type.NUMBER == ba.type()) {
								jsonValue = obj.toString();
							} else if (Type.LIST == ba.type()) {
								jsonValue = obj.toString();
							} else {
								// 其他类型例如字符串统一使用【使用“”修饰】

								String value = obj.toString();
								// Line breaks and double quotes are swapped out so the value
								// cannot end the quoted JSON string early; backslashes, lone
								// line breaks and tabs are escaped. Other control characters
								// pass through unchanged.
								if (value.contains("\r\n")) {
									value = value.replace("\r\n", " ");
								}
								if (value.contains("\"")) {
									value = value.replace("\"", "“");
								}
								value = value.replace("\\", "\\\\").replace("\n", "\\n").replace("\r", "\\r").replace("\t", "\\t");

								jsonValue = "\"" + value + "\"";
							}
						}
						sb.append("\"").append(jsonKey).append("\":").append(jsonValue).append(",");
					}
				}
			}

			// A length over 1 means at least one pair was written, so the trailing comma is
			// dropped. With no annotated non-null fields the result stays "{}".
			if (sb.length() > 1) {
				returnValue = sb.substring(0, sb.length() - 1) + "}";
			}

		} catch (Exception e) {
			return returnValue;
		}

		return returnValue;
	}

}
