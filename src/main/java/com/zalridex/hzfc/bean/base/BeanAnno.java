package com.zalridex.hzfc.bean.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 序列化类型
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface BeanAnno {
	/** 序列化类型，默认为string */
	int type() default Type.STRING;

	/** 序列化成json的字段名：默认为java属性成员名 */
	String fieldName() default "";
}
