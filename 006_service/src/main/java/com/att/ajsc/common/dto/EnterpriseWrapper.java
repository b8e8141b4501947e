package com.att.ajsc.common.dto;

/**
 * The result of GenericService.getEntitiesWithFilters, typed by the entity T; GenericService names
 * it only as a type, so it declares no members.
 */
public class EnterpriseWrapper<T> {
}
