package app.json.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Provides some neccessarily data about field at <u>json level</u>.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JsonField {
    
    /**
     * The name of the field (json level)
     *
     * @return json field name
     */
    String key();
    
    
    /**
     * Indicates whether the field can be null
     *
     * @return true - null values are allowed false otherwise
     */
    boolean allowNull() default false;
    
    /**
     * If field type is interface - provide implementation of interface to use
     *
     * @return the implementation of the interface of field
     */
    Class<?> interfaceImplType() default void.class;
}
