/*
 * Empty repository interface that declares no members.
 */
package com.dorsaza.protector.domain.repository

interface ConnectionRepository {
}
