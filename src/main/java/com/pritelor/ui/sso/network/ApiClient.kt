/*
 * Empty interface with no members; implementers need add nothing.
 */
package com.pritelor.ui.sso.network

interface ApiClient
