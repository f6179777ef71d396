/*
 * Starts the Spring Boot application; component scanning from this package finds the controller
 * and repository.
 */
package com.example.kodetest;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class KodetestApplication {

	public static void main(String[] args) {
		SpringApplication.run(KodetestApplication.class, args);
	}


}
